/*
 * Routes callbacks from several unrelated sources through one object that holds a kind selector
 * `a` and two payload objects `b` and `c`. Each interface method casts `b` and `c` to the types it
 * expects. `invoke`, `onResponse` and `onItemSelected` also branch on `a`. `execute`,
 * `onErrorResponse` and `onComplete` ignore `a`. A creator must therefore pair each kind with
 * payloads of the matching types, or the casts throw `ClassCastException` when the callback fires.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.lanratix.craftmods.activity.CAShareToCommunityActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityMessage;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CACommunityWorkReward;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import playreview.ReviewManagerImpl;
import review.RatingInfo;
import review.RatingResultReceiver;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.TransportContext;
import app.ui2.BaseActivity;
import app.ui3.ActionSheet;
import app.ui3.CommunityWorkView;
import app.ui3.PinCheckCallback;
import app.ui3.WorkCard2;
import app.ui3.WorkCardBase;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

public final class x_2 implements com.applovin.exoplayer2.l.p_2.a_2, SynchronizationGuard.CriticalSection, ActionSheet.OnItemSelectListener,
        Response.Listener, Response.ErrorListener, OnCompleteListener {
    /**
     * Picks the branch in `invoke` (0, 1, 2, else), `onResponse` (7, 8, 9, else) and
     * `onItemSelected` (5, else); any unlisted value falls to that method's default branch.
     */
    public final int a;
    /**
     * Payload slots whose meaning depends on the method and kind, for example server plus
     * callback, card plus context, or review flow plus activity.
     */
    public final Object b;
    public final Object c;

    public x_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    /**
     * Runs as a critical section: it asks the uploader's event store in `b` for the batch
     * belonging to the transport context in `c` and returns that batch as the section's result.
     */
    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.b;
        return uploader.eventStore.loadBatch((TransportContext) this.c);
    }

    /**
     * Each branch treats the response body as a JSON string and parses it into the type that kind
     * expects; for kinds 7 to 9 a null parse result is sent to the callback's failure method.
     */
    @Override
    public final void onResponse(Object object) {
        switch (this.a) {
            case 7: {
                CACommunityServer server = (CACommunityServer) this.b;
                CACommunityServer.UserCallback callback = (CACommunityServer.UserCallback) this.c;
                CACommunityUser user = (CACommunityUser) CACommunityServer.parseJson(CACommunityUser.class, (String) object);
                if (user != null) {
                    // If the parsed user is accepted, the local state is refreshed before any
                    // listener hears of it; if not, the response is dropped and neither
                    // `onSuccess` nor `onFailure` is called.
                    if (server.shouldUpdateUser(user)) {
                        // The server's vip field is replaced by the local purchase state before
                        // saving, so the saved and returned user carry the in-app value.
                        user.vip = CAIAPManager.isVip();
                        server.invalidate();
                        CAUserWorksHolder.getInstance().updateUserInfo(user);
                        server.currentUser().following = user.following;
                        server.saveUser(user, user.getKey(), false);
                        server.saveState();
                        callback.onSuccess(user);
                        CABroadcast.sendBroadcast(CABroadcast.Action.CurrentUserUpdated, null);
                    }
                } else {
                    callback.onFailure(null);
                }
                break;
            }
            case 8: {
                CACommunityServer server = (CACommunityServer) this.b;
                CACommunityServer.WorksListener listener = (CACommunityServer.WorksListener) this.c;
                CACommunityWork[] works = (CACommunityWork[]) CACommunityServer.parseJson(CACommunityWork[].class, (String) object);
                if (works != null) {
                    // The shared holder gets the work metadata even when logged out; only the
                    // per-user cache in `cacheWorks` needs a login.
                    CAUserWorksHolder.getInstance().updateWorkMetas(works);
                    if (server.isLoggedIn()) {
                        server.cacheWorks(works);
                    }
                    listener.onSuccess(works);
                } else {
                    listener.onFailure(null);
                }
                break;
            }
            case 9: {
                // Only `c` is used here; `b` is not read for this kind.
                CACommunityServer.MessageListResultCallback callback = (CACommunityServer.MessageListResultCallback) this.c;
                CACommunityMessage[] messages = (CACommunityMessage[]) CACommunityServer.parseJson(CACommunityMessage[].class, (String) object);
                if (messages != null) {
                    callback.onMessages(messages);
                } else {
                    callback.onFailure(null);
                }
                break;
            }
            default: {
                CACommunityServer.CommunityRewardListener listener = (CACommunityServer.CommunityRewardListener) this.c;
                // Unlike kinds 7 to 9 there is no failure path: `onReward` receives whatever
                // `parseJson` returned, including null.
                listener.onReward((CACommunityWorkReward) CACommunityServer.parseJson(CACommunityWorkReward.class, (String) object));
                break;
            }
        }
    }

    @Override
    public final void invoke(Object object) {
        // Each kind forwards the event in `b`, the second payload in `c` and the listener passed
        // in to a different static method of `a_2`; kind 3 and above pass `c` as an `Exception`.
        switch (this.a) {
            case 0:
                a_2.g0((b_2.a_2) this.b, (ak_2) this.c, (b_2) object);
                break;
            case 1:
                a_2.W((b_2.a_2) this.b, (ac_2) this.c, (b_2) object);
                break;
            case 2:
                a_2.S((b_2.a_2) this.b, (com.applovin.exoplayer2.c.e_2) this.c, (b_2) object);
                break;
            default:
                a_2.y((b_2.a_2) this.b, (Exception) this.c, (b_2) object);
                break;
        }
    }

    /**
     * Error path of a request about one work: `b` is the server and `c` the work id.
     */
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        CACommunityServer server = (CACommunityServer) this.b;
        String workId = (String) this.c;
        volleyError.printStackTrace();
        aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        // The downvote request failed, so the local downvote is rolled back
        CAUserWorksHolder.getInstance().applyMaterialOp(workId, CAUserWorksHolder.CAMaterialOpType.CAMaterialOpTypeDownvote, server.currentUserId());
        // Runs after the holder is changed, so anything reacting to the broadcast reads the
        // updated metadata for this work id.
        CABroadcast.sendWorkMetaUpdated(workId);
    }

    @Override
    public final void onItemSelected(int index) {
        // The selected index is ignored; which action runs depends only on the kind.
        switch (this.a) {
            case 5: {
                WorkCardBase card = (CommunityWorkView) this.b;
                Context context = (Context) this.c;
                // Pins the community work with the flag set to true and reports through a callback
                // built on the same context.
                CACommunityServer.shared.pinWork(card.community.workID, true, new PinCheckCallback(context));
                break;
            }
            default: {
                WorkCardBase card = (WorkCard2) this.b;
                Context context = (Context) this.c;
                CAUserWork userWork = card.work;
                // A card with no user work still opens the share screen, only with a null extra.
                CAIntentExtra extra = userWork != null ? userWork.createIntentExtra() : null;
                // Request code 11 is the value the starting activity will see in its result
                // callback.
                BaseActivity.startActivityForResultFromContext(context, BaseActivity.createIntent(context, CAShareToCommunityActivity.class, extra, true), 11);
                break;
            }
        }
    }

    @Override
    public final void onComplete(Task task) {
        ReviewManagerImpl flow = (ReviewManagerImpl) this.b;
        Activity activity = (Activity) this.c;
        // A failed task produces no dialog and no follow-up listener.
        if (task.isSuccessful()) {
            RatingInfo info = (RatingInfo) task.getResult();
            Task nextTask;
            // An empty rating info skips the dialog and continues with an already completed task
            // that holds null.
            if (info.isEmpty()) {
                nextTask = Tasks.forResult(null);
            } else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", info.getPendingIntent());
                // Passes the activity's current system UI visibility along, presumably so the
                // wrapper activity can show the same window state.
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionSource source = new TaskCompletionSource<>();
                // The receiver is bound to the flow's handler and completes `source`, so
                // `nextTask` finishes only when the launched dialog reports back.
                intent.putExtra("result_receiver", new RatingResultReceiver(flow.handler, source));
                activity.startActivity(intent);
                nextTask = source.getTask();
            }
            nextTask.addOnCompleteListener(new com.amplifyframework.storage.s3.transfer.worker.a_2(17));
        }
    }
}
