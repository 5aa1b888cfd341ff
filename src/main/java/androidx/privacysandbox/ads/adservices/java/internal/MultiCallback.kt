/*
 * Lets one class serve as the handler for many callback interfaces. Most overrides cast the
 * constructor's owner and payload to the types their caller captured, then act on them. The
 * response listener, the item-select listener and the one-argument invoke are each shared by
 * several callers, so they switch on kind to pick a body. Nothing is stored beyond the three
 * constructor values, so a caller must pair each kind with an owner and payload of matching
 * runtime types, or the first cast throws ClassCastException. Results leave through the objects a
 * body reaches: activity views, caches, broadcasts, a future's completer, or the callbacks carried
 * in payload.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.widget.LinearLayout

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.android.volley.Response
import com.android.volley.VolleyError
import com.applovin.exoplayer2.an_2
import com.applovin.exoplayer2.l.m_2
import com.applovin.exoplayer2.l.p_2
import com.applovin.exoplayer2.m.o_2
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.lanratix.craftmods.R
import com.lanratix.craftmods.activity.CACreateAddonActivity
import com.lanratix.craftmods.activity.CASyviNexActivity
import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity
import com.lanratix.craftmods.activity.CAMainActivity
import com.lanratix.craftmods.activity.CASkinSelectorForCreateAddonActivity
import com.lanratix.craftmods.activity.CAUserActivity
import com.lanratix.craftmods.broadcast.CABroadcast
import com.lanratix.craftmods.decorateeditor.model.CATexel
import com.lanratix.craftmods.network.http.CACommunityServer
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheItem
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheManager
import com.lanratix.craftmods.network.socketio.search.CAChatSearchManager
import com.lanratix.craftmods.serializable.CAChatRoom
import com.lanratix.craftmods.serializable.CACommunityCheckIn
import com.lanratix.craftmods.serializable.CACommunityWork
import com.lanratix.craftmods.serializable.CAFollowingResultModel
import com.lanratix.craftmods.serializable.CASkinDecorateCategoryModel
import com.lanratix.craftmods.serializable.CASkinDecorateModel
import com.lanratix.craftmods.serializable.CATextureCategory
import com.lanratix.craftmods.serializable.CAUserWork
import com.lanratix.craftmods.serializable.CAUserWorksHolder

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job

import app.ixvevan.IxveVan
import app.ixvevan.IxveVanView
import app.publish.FileDownloader
import app.syvinex.color.PixelBuffer
import app.syvinex.color.SkinCatalog
import app.ui2.BaseActivity
import app.ui3.ActionSheet
import app.ui3.CoverThumbnailCard
import app.ui3.ImagePathReplacer
import app.ui3.ImageSelector
import app.ui3.WorkCardBase

import clipboard.ClipboardHelper

import eventdb.LocalEventDatabase

import media.ComponentsConfig

import scene.BaseModelScene

import util.DisplayUtils

/**
 * Shared callback implementation; [kind] selects which callback body runs,
 * [owner] and [payload] carry the captured values.
 */
open class MultiCallback(
    val kind: Int,
    val owner: Any,
    val payload: Any
) : CallbackToFutureAdapter.Resolver<Any?>,
    p_2.a_2<Any?>,
    p_2.b_2<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    LocalEventDatabase.SqlFunction<Any?, Any?>,
    FileDownloader.TextureListCallback,
    ActionSheet.OnItemSelectListener,
    SkinCatalog.Listener,
    Response.Listener<String>,
    Response.ErrorListener
{
    // Runs when a decoration for the payload category finishes loading. If the bitmap or model is
    // null, only the progress indicator is hidden. Otherwise the bitmap and the
    // category-to-decorate-ID mapping are stored in the activity state, and the image is painted
    // onto the skin scene.
    override fun onDecorateLoaded(bitmap: Bitmap?, model: CASkinDecorateModel?) {
        val activity = owner as CASyviNexActivity
        val category = payload as CASkinDecorateCategoryModel
        // Hidden before the null check, so the indicator clears on both success and failure.
        activity.hideProgress()
        if (bitmap != null && model != null) {
            activity.syviNexState.setCategoryBitmap(bitmap, category)
            activity.syviNexState.categoryLayers.put(category.categoryID, model.decorateID)
            val skinModel: IxveVan = activity.skinView.scene
            val layer = category.layer
            val parts = category.getReplaceLayerList() as ArrayList<Int>
            val image = PixelBuffer.fromBitmap(bitmap)
            // Both texels are installed on the scene before buildTexels runs: the history texel
            // unselected and the edit texel selected, both of coloring type. buildTexels then
            // takes the pixel buffer, the category's layer and its replace-layer parts, and
            // commitEdit follows it.
            val drawTexel = CATexel()
            skinModel.historyTexel = drawTexel
            drawTexel.selected = false
            val type = CATexel.CATexelType.CATexelTypeColoring
            drawTexel.type = type
            val eraseTexel = CATexel()
            skinModel.editTexel = eraseTexel
            eraseTexel.selected = true
            eraseTexel.type = type
            skinModel.buildTexels(image, layer, parts, skinModel.cubeNodes, false, true)
            skinModel.commitEdit()
            // Since && binds tighter than ||, a null focus always moves the camera, even for a
            // category without a transform. With focus 5: category 5 leaves the camera alone, and
            // so does category 7 without a transform; only category 7 with a transform moves it.
            val focused = activity.focusedCategoryId
            // Move the camera only when another focusable category was picked
            if (focused == null || focused != category.categoryID && category.hasTransform()) {
                val builder: IxveVanView = activity.skinView
                val angles = category.getRotationVector()
                val position = category.getPositionVector()
                builder.setBuilderScale(category.skinScale.toFloat())
                builder.scene.setRotation(angles)
                val sceneModel: BaseModelScene = builder.scene
                sceneModel.translation = position
                sceneModel.rootNode.setLocalPosition(position)
                // Recording the focus means a later load of the same category skips the camera
                // move.
                activity.focusedCategoryId = category.categoryID
            }
        }
    }

    // Used as a SQL function and answers whether any event row exists for the payload's transport
    // context. The context ID is looked up with the database passed in. If no ID is found, it
    // returns false without running the event query.
    override fun apply(arg0: Any?): Any? {
        val store = owner as LocalEventDatabase
        val eventContext = payload as TransportContext
        val database = arg0 as SQLiteDatabase
        val contextId = LocalEventDatabase.getContextId(database, eventContext)
        val result: Boolean
        if (contextId == null) {
            result = false
        } else {
            val cursor = store.getDatabase()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", arrayOf(contextId.toString()))
            try {
                result = cursor.moveToNext()
            } finally {
                cursor.close()
            }
        }
        return result
    }

    // Adds one row per texture category, walking the list from last to first. For [A, B, C] the
    // rows are added in the order C, B, A. Each row is labelled with that category's size as text.
    // A null list only hides the progress indicator.
    override fun onLoaded(list: List<CATextureCategory>?) {
        val activity = owner as CASkinSelectorForCreateAddonActivity
        val container = payload as LinearLayout
        activity.hideProgress()
        if (list != null) {
            var size = list.size
            while (--size >= 0) {
                activity.addCategoryRow(
                    container, list[size].size.toString(),
                    list[size].textures
                )
            }
            // Appends an empty spacer that fills the width (-1) and is three times the pixel
            // height of 10 dp.
            container.addView(LinearLayout(activity), LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(10.0f) * 3))
        }
    }

    // This is the resolver behind Deferred.asListenableFuture: owner is the deferred, and the
    // payload label is returned as the future's debug description.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val job = owner as Job
        // A normal completion sets Unit, so the future never carries the deferred's own value.
        // Coroutine cancellation surfaces as this CancellationException type and cancels the
        // future. Any other throwable fails the future.
        job.invokeOnCompletion { throwable: Throwable? ->
            when (throwable) {
                null -> completer.set(Unit)
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(throwable)
            }
        }
        return payload
    }

    // Runs inside the synchronization guard and records success for the payload events in the
    // uploader's event store. It returns null as the section's result.
    override fun execute(): Any? {
        val uploader = owner as Uploader
        val events = payload as Iterable<*>
        uploader.eventStore.recordSuccess(events)
        return null
    }

    // Every kind parses the response with the server's parser and calls onError(null) when parsing
    // yields null. Only the success path differs by kind.
    override fun onResponse(response: String?) {
        when (kind) {
            14 -> {
                val server = owner as CACommunityServer
                val callback = payload as CACommunityServer.CheckInCallback
                val checkIn = CACommunityServer.parse(CACommunityCheckIn::class.java, response) as CACommunityCheckIn?
                if (checkIn == null) {
                    callback.onError(null)
                } else {
                    callback.onCheckIn(checkIn)
                }
            }

            // Only the has_follow flag of the parsed model reaches the listener.
            15 -> {
                val server = owner as CACommunityServer
                val callback = payload as CACommunityServer.FollowListener
                val model = CACommunityServer.parse(CAFollowingResultModel::class.java, response) as CAFollowingResultModel?
                if (model != null) {
                    callback.onResult(model.has_follow)
                } else {
                    callback.onError(null)
                }
            }

            16 -> {
                val server = owner as CACommunityServer
                val callback = payload as CACommunityServer.WorksListener
                val works = CACommunityServer.parse(Array<CACommunityWork>::class.java, response) as Array<CACommunityWork>?
                if (works != null) {
                    // The shared holder is updated first, and the server cache only when a user is
                    // logged in. Both happen before isTop is cleared on every work, so the
                    // listener receives works with isTop false.
                    CAUserWorksHolder.getInstance().updateWorkMetas(works)
                    if (server.isLoggedIn()) {
                        server.cacheWorks(works)
                    }
                    for (work in works) {
                        work.isTop = false
                    }
                    callback.onSuccess(works)
                } else {
                    callback.onError(null)
                }
            }

            else -> {
                // Any kind other than 14, 15 and 16 is treated as a chat-room list response.
                val server = owner as CACommunityServer
                val callback = payload as CACommunityServer.ChatRoomsCallback
                var rooms = CACommunityServer.parse(Array<CAChatRoom>::class.java, response) as Array<CAChatRoom>?
                if (rooms != null) {
                    val userId = server.getUserId()
                    if (userId != null) {
                        // The hidden set for the current user is changed in place. A kept room is
                        // removed from it, so a hidden room that gets unread messages stays
                        // visible in later responses too. Example: hidden {a, b} with rooms a (2
                        // unread), b (0) and c (0) keeps a and c, and hidden becomes {b}.
                        val hidden = server.closedRoomsByUser[userId] as MutableSet<Any?>?
                        if (hidden != null && hidden.size != 0) {
                            // Hidden rooms stay out unless they have unread messages
                            val list = ArrayList<CAChatRoom>()
                            for (room in rooms) {
                                if (room.roomID == null) {
                                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e()
                                } else if (room.getCount() != 0 || !hidden.contains(room.roomID)) {
                                    hidden.remove(room.roomID)
                                    list.add(room)
                                }
                            }
                            rooms = list.toTypedArray()
                        }
                    }
                    // changed turns true only when a room that is already cached changes its mute
                    // status. Newly created items never set it, and unread counts or previews
                    // never set it either.
                    var changed = false
                    for (room in rooms) {
                        if (room.roomID == null) {
                            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e()
                        } else {
                            var item = CAChatRoomCacheManager.getInstance().get(room.roomID)
                            if (item != null && item.muted != room.getMuteStatus()) {
                                changed = true
                            }
                            if (item == null) {
                                item = CAChatRoomCacheItem()
                            }
                            item.unread = room.getCount()
                            item.muted = room.getMuteStatus()
                            item.timestamp = room.timestamp
                            item.lastMessage = room.getDefaultPreviewText()
                            item.lastMessageType = room.getMessageType()
                            item.lastMessageID = room.getContentID()
                            item.lastMessageUserID = room.getContentUserID()
                            // Each cache item is overwritten with the room's latest unread count,
                            // mute state, timestamp and last-message details, then stored under
                            // the room's ID.
                            CAChatRoomCacheManager.getInstance().put(item, room.roomID)
                        }
                    }
                    if (changed) {
                        // The broadcast goes out once, after all rooms are cached, and only if
                        // some mute status changed.
                        CABroadcast.sendBroadcast(CABroadcast.Action.MessagesUpdated, null)
                    }
                    // The rooms that survived filtering are indexed for search before the callback
                    // receives them.
                    val manager = CAChatSearchManager.getInstance()
                    for (room in rooms) {
                        manager.indexRoom(room)
                    }
                    callback.onChatRooms(rooms)
                } else {
                    callback.onError(null)
                }
            }
        }
    }

    // Passes the captured owner and payload, together with the listener, to a different static
    // method of a_2 for each kind. Kinds other than 1, 3 and 4 take the last branch, so their
    // payload must be an e_2.
    override fun invoke(listener: Any?) {
        when (kind) {
            1 -> {
                com.applovin.exoplayer2.a.a_2.L(
                    owner as com.applovin.exoplayer2.a.b_2.a_2, payload as Exception,
                    listener as com.applovin.exoplayer2.a.b_2
                )
            }

            3 -> {
                com.applovin.exoplayer2.a.a_2.c(
                    owner as com.applovin.exoplayer2.a.b_2.a_2, payload as String,
                    listener as com.applovin.exoplayer2.a.b_2
                )
            }

            4 -> {
                com.applovin.exoplayer2.a.a_2.w(
                    owner as com.applovin.exoplayer2.a.b_2.a_2, payload as o_2,
                    listener as com.applovin.exoplayer2.a.b_2
                )
            }

            else -> {
                com.applovin.exoplayer2.a.a_2.t(
                    owner as com.applovin.exoplayer2.a.b_2.a_2,
                    payload as com.applovin.exoplayer2.c.e_2, listener as com.applovin.exoplayer2.a.b_2
                )
            }
        }
    }

    // The callback in owner is told about the error first. Then a comment material operation with
    // a null value is applied to the work ID in payload, and a work-meta update is broadcast for
    // that same ID.
    override fun onErrorResponse(error: VolleyError?) {
        val callback: CACommunityServer.CommunityCallback = owner as CACommunityServer.CommunityCallback
        val workId = payload as String
        callback.onError(error)
        CAUserWorksHolder.getInstance()
            .applyMaterialOp(workId, CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeComment, null)
        CABroadcast.sendWorkMetaUpdated(workId)
    }

    // The selected index is ignored in every branch; kind alone decides the action.
    override fun onItemSelected(index: Int) {
        when (kind) {
            9 -> {
                val activity = owner as CAExploreChallengeInfoActivity
                val work = payload as CAUserWork
                // Opens the create-addon screen for result with request code 7. Its extras are
                // built from the payload work and the activity's challenge.
                activity.startActivityForResult(
                    BaseActivity.createIntent(
                        activity, CACreateAddonActivity::class.java,
                        work.buildIntentExtra(activity.challenge, null), true
                    ), 7
                )
            }

            11 -> {
                val activity = owner as CAUserActivity
                val text = payload as String
                ClipboardHelper.instance.copy(activity, text)
            }

            // Removes the card's work from the shared list and refreshes the adapter only when the
            // context is the main activity and the fragment is found. In every other case nothing
            // happens.
            12 -> {
                val cell = owner as WorkCardBase
                val context = payload as Context
                if (context is CAMainActivity) {
                    val fragment = context.findFragment(R.id.project_all)
                    if (fragment != null) {
                        CAUserWorksHolder.getInstance().userWorks.remove(cell.work)
                        fragment.adapter?.notifyDataSetChanged()
                    }
                }
            }

            else -> {
                // 13: the picture of a post's card is replaced by a picked, cropped and compressed one.
                val menu = owner as CoverThumbnailCard
                val text = payload as String
                val menuContext = menu.context
                // The card's context must be an Activity, or this cast throws. Defaults and
                // options are applied before the crop and compress engines are set, and launch
                // receives a replacer that holds the card and the payload text.
                val popup = androidx.appcompat.widget.l_2(menuContext as Activity)
                val actionDialog = ComponentsConfig(popup, 1)
                actionDialog.applyDefaults()
                actionDialog.applyOptions()
                actionDialog.setCropEngine(com.applovin.exoplayer2.a.p_2(menu, 23))
                actionDialog.setCompressEngine(ImageSelector(menu))
                actionDialog.launch(ImagePathReplacer(menu, text))
            }
        }
    }

    // Forwards owner, payload, listener and flags to N, and passes a null flags value through
    // unchanged.
    override fun invoke(listener: Any?, flags: m_2?) {
        com.applovin.exoplayer2.a.a_2.N(
            owner as com.applovin.exoplayer2.a.a_2, payload as an_2,
            listener as com.applovin.exoplayer2.a.b_2, flags
        )
    }
}
