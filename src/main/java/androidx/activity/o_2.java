/*
 * Another packed Runnable keyed by field a, whose run casts the stored target and performs one
 * action on it. The default branch sends a false toggle through TemplateRegistry's ToggleNotifier.
 * Case 15 makes a dropdown's icon match its popup state. Cases 22 and 23 reload sign-in users and
 * show progress on app activities, and the remaining branches hand their targets to library
 * helpers. A target of the wrong type throws ClassCastException at the cast.
 */
package androidx.activity;

import com.amplifyframework.storage.s3.operation.AWSS3StorageDownloadFileOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageGetPresignedUrlOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageUploadFileOperation;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.google.ar.sceneform.rendering.LightProbe;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$b;
import com.vungle.ads.internal.presenter.MRAIDPresenter;
import com.lanratix.craftmods.community.activity.signinactivity.CASignInActivity;

import app.download.TemplateRegistry;
import dropdown.DropdownIconDelegate;
import app.util.observable.ToggleNotifier;
import app.ui2.BaseActivity;

/**
 * Runs one of several deferred actions on the captured target; the action is chosen by {@code a}.
 */
public final class o_2 implements Runnable {

    /**
     * Selector for the switch in run, fixed after construction.
     */
    public final int a;

    /**
     * Untyped target, cast by the chosen branch.
     */
    public final Object b_4;

    /**
     * Arguments are target first, then selector.
     */
    public o_2(Object target, int type) {
        this.a = type;
        this.b_4 = target;
    }

    @Override
    public final void run() {
        Object target = this.b_4;
        // The listed values are 0, 3 to 12 and 14 to 23, so 1, 2, 13, negatives and values above
        // 23 share the default branch with 0 and 14.
        switch (this.a) {
            case 0:
            case 14:
            default:
                // Every selector reaching here must carry a TemplateRegistry, which is used
                // through its ToggleNotifier type.
                ToggleNotifier notifier = (TemplateRegistry) target;
                TemplateRegistry registry = TemplateRegistry.INSTANCE;
                notifier.dispatchToggle(false);
                return;
            // 1 (appcompat), 2 (emoji2's font loader) and 13 (the bundled player's event handler) ran on the
            // libraries' private types; nothing in the app posts them.
            case 3:
                AWSS3StorageDownloadFileOperation.d((AWSS3StorageDownloadFileOperation) target);
                return;
            case 4:
                AWSS3StorageGetPresignedUrlOperation.a((AWSS3StorageGetPresignedUrlOperation) target);
                return;
            case 5:
                // Same upload-file type as e_2's case 2, but a different helper.
                AWSS3StorageUploadFileOperation.a((AWSS3StorageUploadFileOperation) target);
                return;
            case 6:
                ((com.applovin.exoplayer2.ui.f_2) target).nt();
                return;
            case 7:
                com.applovin.impl.adview.b_2.w((com.applovin.impl.adview.b_2) target);
                return;
            case 8:
                MaxAdViewImpl.i((MaxAdViewImpl) target);
                return;
            case 9:
                com.applovin.impl.sdk.a.f_2.b((com.applovin.impl.sdk.a.f_2) target);
                return;
            case 10:
                com.applovin.impl.sdk.e.f_2.a((com.applovin.impl.sdk.e.f_2) target);
                return;
            case 11:
                ((com.applovin.impl.adview.d_2) target).stopLoading();
                return;
            case 12:
                // This is the third helper on u_2.a_2 among these runnables: e_2 uses e, k_2 uses
                // h, and this branch uses f.
                com.applovin.impl.sdk.utils.u_2.f((com.applovin.impl.sdk.utils.u_2.a_2) target);
                return;
            case 15:
                DropdownIconDelegate delegate = (DropdownIconDelegate) target;
                // The popup state is read once and used for both the icon and wasPopupShowing, so
                // the two always agree after this step.
                boolean isPopupShowing = delegate.autoCompleteView.isPopupShowing();
                delegate.setIconChecked(isPopupShowing);
                delegate.wasPopupShowing = isPopupShowing;
                return;
            case 16:
                LightProbe.a((LightProbe) target);
                return;
            case 17:
                com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) target;
                installations.a(false);
                return;
            case 18:
                // The target is the token listener, not the implementation.
                UnityAdsImplementation.a((IUnityAdsTokenListener) target);
                return;
            case 19:
                LoadOperationState.a((LoadOperationState) target);
                return;
            case 20:
                NativeAd$b.e((NativeAd) target);
                return;
            case 21:
                MRAIDPresenter.d((MRAIDPresenter) target);
                return;
            case 22:
                int i = CASignInActivity.defaultCount;
                ((CASignInActivity) target).loadSignInUsers(true);
                return;
            case 23:
                ((BaseActivity) target).showProgress(true);
                return;
        }
    }
}
