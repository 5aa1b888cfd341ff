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

import clipboard.ClipboardHelper

import decorate.DecorateLoader

import dialog.ActionDialog

import event.EventContext

import eventstore.EventStore

import navigation.IntentFactory

import scene.SceneModel

import skin.SkinBuilderView
import skin.SkinModel

import sync.Synchronizer

import texture.TextureImage
import texture.TextureLoader

import ui.UiUtils

import upload.EventUploader

import widget.OptionSheet
import widget.ProjectWorkCell
import widget.WorkCell
import widget.WorkMenu
import widget.WorkMenuCancelAction
import widget.WorkMenuConfirmAction

/**
 * Shared callback implementation; [kind] selects which callback body runs,
 * [owner] and [payload] carry the captured values.
 */
class MultiCallback(
    val kind: Int,
    val owner: Any,
    val payload: Any
) : CallbackToFutureAdapter.Resolver<Any?>,
    p_2.a_2<Any?>,
    p_2.b_2<Any?>,
    Synchronizer.Task,
    EventStore.Operation,
    TextureLoader.Callback,
    OptionSheet.OnOptionClickListener,
    DecorateLoader.Callback,
    Response.Listener<String>,
    Response.ErrorListener
{
    override fun onDecorateLoaded(bitmap: Bitmap?, model: CASkinDecorateModel?) {
        val activity = owner as CASyviNexActivity
        val category = payload as CASkinDecorateCategoryModel
        activity.hideLoading()
        if (bitmap != null && model != null) {
            activity.decorateHolder.applyDecorate(bitmap, category)
            activity.decorateHolder.selectedDecorates.put(category.categoryID, model.decorateID)
            val skinModel: SkinModel = activity.skinBuilder.skinModel
            val layer = category.layer
            val parts = category.getParts()
            val image = TextureImage.fromBitmap(bitmap)
            val drawTexel = CATexel()
            skinModel.drawTexel = drawTexel
            drawTexel.erase = false
            val type = CATexel.CATexelType.CATexelTypeColoring
            drawTexel.type = type
            val eraseTexel = CATexel()
            skinModel.eraseTexel = eraseTexel
            eraseTexel.erase = true
            eraseTexel.type = type
            skinModel.applyTexture(image, layer, parts, skinModel.paintTarget, false, true)
            skinModel.refresh()
            val focused = activity.focusedCategoryId
            // Move the camera only when another focusable category was picked
            if (focused == null || focused != category.categoryID && category.isFocusable()) {
                val builder: SkinBuilderView = activity.skinBuilder
                val angles = category.getAngles()
                val position = category.getPosition()
                builder.setBuilderScale(category.skinScale.toFloat())
                builder.skinModel.setAngles(angles)
                val sceneModel: SceneModel = builder.skinModel
                sceneModel.position = position
                sceneModel.node.setLocalPosition(position)
                activity.focusedCategoryId = category.categoryID
            }
        }
    }

    override fun apply(arg0: Any?): Any? {
        val store = owner as EventStore
        val eventContext = payload as EventContext
        val database = arg0 as SQLiteDatabase
        val contextId = EventStore.getContextId(database, eventContext)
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

    override fun onCategoriesLoaded(list: List<*>?) {
        val activity = owner as CASkinSelectorForCreateAddonActivity
        val container = payload as LinearLayout
        activity.hideLoading()
        if (list != null) {
            var size = list.size
            while (--size >= 0) {
                activity.addCategoryRow(
                    container, (list[size] as CATextureCategory).size.toString(),
                    (list[size] as CATextureCategory).textures
                )
            }
            container.addView(LinearLayout(activity), LinearLayout.LayoutParams(-1, UiUtils.dpToPx(10.0f) * 3))
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val job = owner as Job
        job.invokeOnCompletion { throwable: Throwable? ->
            when (throwable) {
                null -> completer.set(Unit)
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(throwable)
            }
        }
        return payload
    }

    override fun execute(): Any? {
        val uploader = owner as EventUploader
        val events = payload as Iterable<*>
        uploader.eventStore.markUploaded(events)
        return null
    }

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

            15 -> {
                val server = owner as CACommunityServer
                val callback = payload as CACommunityServer.FollowCallback
                val model = CACommunityServer.parse(CAFollowingResultModel::class.java, response) as CAFollowingResultModel?
                if (model != null) {
                    callback.onFollowState(model.has_follow)
                } else {
                    callback.onError(null)
                }
            }

            16 -> {
                val server = owner as CACommunityServer
                val callback = payload as CACommunityServer.WorksCallback
                val works = CACommunityServer.parse(Array<CACommunityWork>::class.java, response) as Array<CACommunityWork>?
                if (works != null) {
                    CAUserWorksHolder.getInstance().addWorks(works)
                    if (server.isLoggedIn()) {
                        server.markOwnWorks(works)
                    }
                    for (work in works) {
                        work.isTop = false
                    }
                    callback.onWorks(works)
                } else {
                    callback.onError(null)
                }
            }

            else -> {
                val server = owner as CACommunityServer
                val callback = payload as CACommunityServer.ChatRoomsCallback
                var rooms = CACommunityServer.parse(Array<CAChatRoom>::class.java, response) as Array<CAChatRoom>?
                if (rooms != null) {
                    val userId = server.getUserId()
                    if (userId != null) {
                        val hidden = server.hiddenRoomIds[userId] as MutableSet<Any?>?
                        if (hidden != null && hidden.size != 0) {
                            // Hidden rooms stay out unless they have unread messages
                            val list = ArrayList<CAChatRoom>()
                            for (room in rooms) {
                                if (room.roomID == null) {
                                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e()
                                } else if (room.getUnreadCount() != 0 || !hidden.contains(room.roomID)) {
                                    hidden.remove(room.roomID)
                                    list.add(room)
                                }
                            }
                            rooms = list.toTypedArray()
                        }
                    }
                    var changed = false
                    for (room in rooms) {
                        if (room.roomID == null) {
                            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e()
                        } else {
                            var item = CAChatRoomCacheManager.getInstance().get(room.roomID)
                            if (item != null && item.muted != room.isMuted()) {
                                changed = true
                            }
                            if (item == null) {
                                item = CAChatRoomCacheItem()
                            }
                            item.unread = room.getUnreadCount()
                            item.muted = room.isMuted()
                            item.timestamp = room.timestamp
                            item.lastMessage = room.getLastMessage()
                            item.lastMessageType = room.getLastMessageType()
                            item.lastMessageID = room.getLastMessageId()
                            item.lastMessageUserID = room.getLastMessageUserId()
                            CAChatRoomCacheManager.getInstance().put(item, room.roomID)
                        }
                    }
                    if (changed) {
                        CABroadcast.send(CABroadcast.Action.MessagesUpdated, null)
                    }
                    val manager = CAChatSearchManager.getInstance()
                    for (room in rooms) {
                        manager.add(room)
                    }
                    callback.onChatRooms(rooms)
                } else {
                    callback.onError(null)
                }
            }
        }
    }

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

    override fun onErrorResponse(error: VolleyError?) {
        val callback: CACommunityServer.ResultCallback = owner as CACommunityServer.CommentCallback
        val workId = payload as String
        callback.onError(error)
        CAUserWorksHolder.getInstance()
            .updateWork(workId, CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeComment, null)
        CABroadcast.sendWorkUpdate(workId)
    }

    override fun onOptionClick(index: Int) {
        when (kind) {
            9 -> {
                val activity = owner as CAExploreChallengeInfoActivity
                val work = payload as CAUserWork
                activity.startActivityForResult(
                    IntentFactory.create(
                        activity, CACreateAddonActivity::class.java,
                        work.toCreateData(activity.challenge, null), true
                    ), 7
                )
            }

            11 -> {
                val activity = owner as CAUserActivity
                val text = payload as String
                ClipboardHelper.instance.copy(activity.context, text)
            }

            12 -> {
                val cell: WorkCell = owner as ProjectWorkCell
                val context = payload as Context
                if (context is CAMainActivity) {
                    val fragment = context.findFragment(R.id.project_all)
                    if (fragment != null) {
                        CAUserWorksHolder.getInstance().userWorks.remove(cell.work)
                        UiUtils.notifyChanged(fragment.adapter)
                    }
                }
            }

            else -> {
                val menu = owner as WorkMenu
                val text = payload as String
                val menuContext = menu.context
                val popup = androidx.appcompat.widget.l_2(menuContext as Activity)
                val actionDialog = ActionDialog(popup, 1)
                actionDialog.hideTitle()
                actionDialog.hideIcon()
                actionDialog.setDismissListener(com.applovin.exoplayer2.a.p_2(menu, 23))
                actionDialog.setCancelAction(WorkMenuCancelAction(menu))
                actionDialog.setConfirmAction(WorkMenuConfirmAction(menu, text))
            }
        }
    }

    override fun invoke(listener: Any?, flags: m_2?) {
        com.applovin.exoplayer2.a.a_2.N(
            owner as com.applovin.exoplayer2.a.a_2, payload as an_2,
            listener as com.applovin.exoplayer2.a.b_2, flags
        )
    }
}
