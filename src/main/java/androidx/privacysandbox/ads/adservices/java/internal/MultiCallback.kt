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
import com.lanratix.craftmods.activity.CAMainActivity
import com.lanratix.craftmods.activity.CASkinSelectorForCreateAddonActivity
import com.lanratix.craftmods.activity.CAUserActivity
import com.lanratix.craftmods.network.http.CACommunityServer
import com.lanratix.craftmods.serializable.CACommunityCheckIn
import com.lanratix.craftmods.serializable.CASkinDecorateModel
import com.lanratix.craftmods.serializable.CATextureCategory
import com.lanratix.craftmods.serializable.CAUserWorksHolder

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job

import app.publish.FileDownloader
import app.syvinex.color.SkinCatalog
import app.ui3.ActionSheet
import app.ui3.CoverThumbnailCard
import app.ui3.ImagePathReplacer
import app.ui3.ImageSelector
import app.ui3.WorkCardBase

import clipboard.ClipboardHelper

import eventdb.LocalEventDatabase

import media.ComponentsConfig

import util.DisplayUtils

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
    SynchronizationGuard.CriticalSection<Any?>,
    LocalEventDatabase.SqlFunction<Any?, Any?>,
    FileDownloader.TextureListCallback,
    ActionSheet.OnItemSelectListener,
    SkinCatalog.Listener,
    Response.Listener<String>,
    Response.ErrorListener
{
    // 8: a decoration was downloaded; the Java dispatcher of the same kinds paints it over the skin.
    fun onDecorateLoaded(bitmap: Bitmap?, model: CASkinDecorateModel?) {
        a_2(kind, owner, payload).a(bitmap, model)
    }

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
            container.addView(LinearLayout(activity), LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(10.0f) * 3))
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
        val uploader = owner as Uploader
        val events = payload as Iterable<*>
        uploader.eventStore.recordSuccess(events)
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

            // 15 (follow state), 16 (works), 17 (chat rooms): the Java dispatcher of the same kinds.
            else -> a_2(kind, owner, payload).onResponse(response)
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

    // 18: removing a comment failed; the Java dispatcher of the same kind restores the count.
    override fun onErrorResponse(error: VolleyError?) {
        a_2(kind, owner, payload).onErrorResponse(error)
    }

    override fun onItemSelected(index: Int) {
        when (kind) {
            // 9: the challenge's add-on draft is opened (the Java dispatcher of the same kind).
            9 -> a_2(kind, owner, payload).onItemSelected(index)

            11 -> {
                val activity = owner as CAUserActivity
                val text = payload as String
                ClipboardHelper.instance.copy(activity, text)
            }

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
                val card = owner as CoverThumbnailCard
                val text = payload as String
                val popup = androidx.appcompat.widget.l_2(card.context as Activity)
                val actionDialog = ComponentsConfig(popup, 1)
                actionDialog.applyDefaults()
                actionDialog.applyOptions()
                val selector = ImageSelector(card)
                actionDialog.setCompressEngine(selector)
                actionDialog.setCropEngine(selector)
                actionDialog.launch(ImagePathReplacer(card, text))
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
