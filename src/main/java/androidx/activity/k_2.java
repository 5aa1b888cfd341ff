/*
 * Another packed Runnable: a selector picks one deferred action and run casts the stored target to
 * that action's type. Most branches call a static helper or a single platform method. The default
 * branch handles sign-in: it broadcasts the event, refreshes crystals, and opens sign-up only on a
 * user's first sign-in. Case 3 chains into e_2, handing a Context to its profile-writing branch on
 * a one-thread executor. Case 24 adds a view to a window only when two conditions hold.
 */
package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.amplifyframework.storage.s3.operation.AWSS3StorageUploadInputStreamOperation;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.af_2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.ar.sceneform.rendering.ViewAttachmentManager;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$b;
import com.vungle.ads.h_2$a;
import com.vungle.ads.m_2$a;
import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.serializable.CACommunityUser;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several deferred actions on the captured target; the action is chosen by {@code a_5}.
 */
public final class k_2 implements Runnable {

    /**
     * Selector for the switch in run, fixed after construction.
     */
    public final int a_5;

    /**
     * Untyped target, cast by the chosen branch.
     */
    public final Object b_4;

    /**
     * Arguments are target first, then selector.
     */
    public k_2(Object target, int type) {
        this.a_5 = type;
        this.b_4 = target;
    }

    @Override
    public final void run() {
        Object target = this.b_4;
        // z starts true, and only the sign-in branch can clear it.
        boolean z = true;
        // 22 shares default with 2, and 0 and 23 have no case, so those values and any other
        // unlisted one run the sign-in branch.
        switch (this.a_5) {
            // 0 (ComponentActivity's report-fully-drawn step) and 23 (material's time picker) ran on the libraries'
            // private types; nothing in the app posts them.
            case 1:
                // Collapses the toolbar's expanded action view, if any.
                ((Toolbar) target).collapseActionView();
                return;
            case 2:
            case 22:
            default:
                // Every selector reaching here must carry a CACommunityUser.
                CACommunityUser user = (CACommunityUser) target;
                CABroadcast broadcast = CABroadcast.INSTANCE;
                CABroadcast.Action action = CABroadcast.Action.SignIn;
                broadcast.sendBroadcast(action, null);
                CACrystalObject.getInstance().refresh(false);
                // Only a signInCount of exactly 1 opens sign-up; e.g. a count of 2 clears z and
                // the branch returns after the broadcast and refresh.
                if (1 != user.signInCount) {
                    z = false;
                }
                if (z) {
                    CAClaimDiamondActivity.startSignUp(CAApplication.requireActivity());
                    return;
                }
                return;
            case 3:
                // Standard ThreadPoolExecutor rules apply: with no core threads, at most one
                // worker and a zero keep-alive, one worker runs the task and exits once the queue
                // is empty, so this unshut executor holds no idle thread.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new e_2((Context) target, 1));
                return;
            case 4:
                // Same upload type as e_2's case 3, but a different helper.
                AWSS3StorageUploadInputStreamOperation.e((AWSS3StorageUploadInputStreamOperation) target);
                return;
            case 5:
                com.applovin.exoplayer2.a.a_2.o((com.applovin.exoplayer2.a.a_2) target);
                return;
            case 6:
                com.applovin.exoplayer2.ui.d_2.a((com.applovin.exoplayer2.ui.d_2) target);
                return;
            case 7:
                com.applovin.impl.a.a.a_2.g((com.applovin.impl.a.a.a_2) target);
                return;
            case 8:
                ((com.applovin.impl.a.a.b.a.b_2) target).notifyDataSetChanged();
                return;
            case 9:
                com.applovin.impl.adview.activity.b.b_2.o((com.applovin.impl.adview.activity.b.b_2) target);
                return;
            case 10:
                // Here the target is a message, not the type that owns the helper.
                MessagingServiceImpl.b((AppLovinCommunicatorMessage) target);
                return;
            case 11:
                MaxFullscreenAdImpl.j((MaxFullscreenAdImpl) target);
                return;
            case 12:
                ((com.applovin.impl.mediation.debugger.b_2) target).showMediationDebugger();
                return;
            case 13:
                ((com.applovin.impl.mediation.debugger.ui.d.d_2) target).notifyDataSetChanged();
                return;
            case 14:
                ((WebView) target).destroy();
                return;
            case 15:
                // The target is n_2, the same type e_2's case 13 hands to n_2.g.
                af_2.a((com.applovin.impl.sdk.n_2) target);
                return;
            case 16:
                com.applovin.impl.sdk.b.b_2.d((com.applovin.impl.sdk.b.b_2) target);
                return;
            case 17:
                ((SharedPreferences.Editor) target).commit();
                return;
            case 18:
                com.applovin.impl.sdk.e.p_2.b((com.applovin.impl.sdk.e.p_2) target);
                return;
            case 19:
                com.applovin.impl.sdk.network.f_2.d((com.applovin.impl.sdk.network.f_2) target);
                return;
            case 20:
                // Same nested target type as e_2's case 15, but a different helper.
                com.applovin.impl.sdk.utils.u_2.h((com.applovin.impl.sdk.utils.u_2.a_2) target);
                return;
            case 21:
                MaxAdPlacer.b((MaxAdPlacer) target);
                return;
            case 24:
                // The view is added only when it has no parent yet and field a reports being
                // attached to a window; if either check fails the branch does nothing, so repeated
                // runs never add the view twice.
                ViewAttachmentManager viewAttachmentManager = (ViewAttachmentManager) target;
                View view = viewAttachmentManager.d;
                if (view.getParent() == null) {
                    boolean isAttachedToWindow = viewAttachmentManager.a.isAttachedToWindow();
                    WindowManager.LayoutParams layoutParams = viewAttachmentManager.c;
                    if (isAttachedToWindow) {
                        viewAttachmentManager.b.addView(view, layoutParams);
                        return;
                    }
                    return;
                }
                return;
            // These Vungle branches use the same nested-helper pattern as e_2's cases 22, 24 and
            // 25, with other helpers.
            case 25:
                h_2$a.e((com.vungle.ads.h_2) target);
                return;
            case 26:
                m_2$a.e((com.vungle.ads.m_2) target);
                return;
            case 27:
                NativeAd$b.f((NativeAd) target);
                return;
            case 28:
                com.vungle.ads.internal.util.a_2.a((com.vungle.ads.internal.util.a_2) target);
                return;
        }
    }
}
