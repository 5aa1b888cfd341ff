/*
 * Packs many small deferred actions into one Runnable. The constructor stores a target and an
 * integer selector, and run casts the target to the type that selector expects and performs one
 * call or a short sequence on it. Most branches hand the target to a static helper on its own
 * type. Three carry app logic: fading in a close icon on the launch guide, opening all challenges,
 * and granting crystals. Each branch casts without a check, so a target of the wrong type throws
 * ClassCastException. k_2 posts selector 1 with a Context to write the profile off the calling
 * thread.
 */
package androidx.activity;

import android.content.Context;
import android.media.MediaCodec;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amplifyframework.storage.s3.operation.AWSS3StorageUploadFileOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageUploadInputStreamOperation;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.activity.b.g_2;
import com.google.android.material.textfield.TextInputLayout;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.banners.BannerView;
import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$b;
import com.vungle.ads.h_2;
import com.vungle.ads.h_2$a;
import com.vungle.ads.m_2$a;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CALaunchGuideActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.activity.iap.CAUpgradeActivity;
import com.lanratix.craftmods.crystal.CACrystalObject;

import app.ui2.BaseActivity;
import app.ui2.LaunchGuideStepListener;
import util.DisplayUtils;

/**
 * Runs one of several deferred actions on the captured target; the action is chosen by {@code a_5}.
 */
public final class e_2 implements Runnable {

    /**
     * Read once per run by the switch and fixed after construction, so one instance always repeats
     * the same action.
     */
    public final int a_5;

    /**
     * Stored untyped and cast inside the branch, so its runtime type must be the one the selected
     * branch names.
     */
    public final Object b_4;

    /**
     * Target comes first and selector second, the reverse of the field order; e.g. new
     * e_2(context, 1) writes the profile for context.
     */
    public e_2(Object target, int type) {
        this.a_5 = type;
        this.b_4 = target;
    }

    @Override
    public final void run() {
        Object target = this.b_4;
        // Cases 0 to 28 are listed except 16, so 16 and any other unlisted value reach default.
        switch (this.a_5) {
            // The activity rebuilds its options menu before the menu is next shown.
            case 0:
                ((ComponentActivity) target).invalidateOptionsMenu();
                return;
            case 1:
                // k_2's case 3 runs this branch on a background executor rather than the poster's
                // thread.
                androidx.profileinstaller.ProfileInstaller.writeProfile((Context) target);
                return;
            // Up to case 25, every branch except 5, 17 and 19 passes the target to a static method
            // and leaves all further work to that method.
            case 2:
                AWSS3StorageUploadFileOperation.e((AWSS3StorageUploadFileOperation) target);
                return;
            case 3:
                AWSS3StorageUploadInputStreamOperation.b((AWSS3StorageUploadInputStreamOperation) target);
                return;
            case 4:
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) target);
                return;
            // MediaCodec.start throws IllegalStateException unless the codec is already
            // configured.
            case 5:
                ((MediaCodec) target).start();
                return;
            case 6:
                com.applovin.impl.adview.activity.b.b_2.n((com.applovin.impl.adview.activity.b.b_2) target);
                return;
            case 7:
                com.applovin.impl.adview.activity.b.e_2.n((com.applovin.impl.adview.activity.b.e_2) target);
                return;
            case 8:
                g_2.o((g_2) target);
                return;
            case 9:
                com.applovin.impl.mediation.debugger.b_2.d((com.applovin.impl.mediation.debugger.b_2) target);
                return;
            case 10:
                com.applovin.impl.mediation.nativeAds.a.c_2.a((com.applovin.impl.mediation.nativeAds.a.c_2) target);
                return;
            case 11:
                com.applovin.impl.sdk.d.g_2.a((com.applovin.impl.sdk.d.g_2) target);
                return;
            case 12:
                com.applovin.impl.sdk.j_2.h((com.applovin.impl.sdk.j_2) target);
                return;
            case 13:
                com.applovin.impl.sdk.n_2.g((com.applovin.impl.sdk.n_2) target);
                return;
            case 14:
                com.applovin.impl.sdk.o_2.a((com.applovin.impl.sdk.o_2) target);
                return;
            case 15:
                // The target is the nested type u_2.a_2, not u_2 itself.
                com.applovin.impl.sdk.utils.u_2.e((com.applovin.impl.sdk.utils.u_2.a_2) target);
                return;
            // 16 was material's side sheet settling step on its private tracker; nothing in the app posts it.
            case 17:
                // The layout's input frame is private; laying out the layout lays the frame out again.
                ((TextInputLayout) target).requestLayout();
                return;
            case 18:
                ViewRenderable.b((ViewRenderable) target);
                return;
            case 19:
                // The slider's own inflate step: the selector goes to the saved (or rightmost) position.
                ((BrightnessSlideBar) target).onInflateFinished();
                return;
            case 20:
                ShowOperationState.c((ShowOperationState) target);
                return;
            case 21:
                BannerView.a((BannerView) target);
                return;
            case 22:
                // The helper is on the nested h_2$a, but the target is the outer h_2; cases 24 and
                // 25 follow the same pattern.
                h_2$a.d((h_2) target);
                return;
            case 23:
                BaseAd.b((BaseAd) target);
                return;
            case 24:
                m_2$a.g((com.vungle.ads.m_2) target);
                return;
            case 25:
                NativeAd$b.c((NativeAd) target);
                return;
            case 26:
                // The icon is built against the listener's activity and added to that activity's
                // rootLayout.
                LaunchGuideStepListener launchGuideStepListener = (LaunchGuideStepListener) target;
                int i = CALaunchGuideActivity.RESULT_CANCELED;
                CALaunchGuideActivity guideActivity = launchGuideStepListener.activity;
                ImageView imageView = new ImageView(guideActivity);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.mipmap.system_icon_close_24);
                imageView.setColorFilter(guideActivity.getColor(R.color.text_b1));
                // Starting at alpha 0 lets the animation below fade the icon in.
                imageView.setAlpha(0.0f);
                imageView.setOnClickListener(new com.amplifyframework.devmenu.c_2(guideActivity, 8));
                // -2 is WRAP_CONTENT for both width and height.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.leftMargin = DisplayUtils.dpToPx(10.0f);
                // The left margin is 10 dp on every device; the top margin is 30 dp on tablets and
                // 54 dp otherwise.
                if (DisplayUtils.isTablet(guideActivity)) {
                    layoutParams.topMargin = DisplayUtils.dpToPx(30.0f);
                } else {
                    layoutParams.topMargin = DisplayUtils.dpToPx(54.0f);
                }
                guideActivity.rootLayout.addView(imageView, layoutParams);
                // A ViewPropertyAnimator starts by itself on the next frame, so no start() is
                // needed; alpha goes from 0 to 1 over 500 ms.
                imageView.animate().alpha(1.0f).setDuration(500L);
                return;
            case 27:
                CAMainActivity mainActivity = (CAMainActivity) target;
                boolean guideShowing = CAMainActivity.launchGuideShowing;
                mainActivity.openAllChallenges();
                return;
            case 28:
                CAClaimDiamondActivity claimActivity = (CAClaimDiamondActivity) target;
                // A refund grants crystals with a null frame name; other claims pass the claim's
                // frameName.
                if (claimActivity.isRefund) {
                    CACrystalObject crystalObject = CACrystalObject.getInstance();
                    int count = claimActivity.crystalCount;
                    // A count of zero or below first calls d_2.e() and is then replaced by its
                    // absolute value; e.g. -5 becomes 5, and 0 stays 0.
                    if (count <= 0) {
                        aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                        count = Math.abs(count);
                    }
                    crystalObject.addCrystals(count, null, true);
                    return;
                }
                CACrystalObject.getInstance().addCrystals(claimActivity.crystalCount, claimActivity.frameName, true);
                return;
            default:
                // Every selector that no case matches, 16 included, ends here, so its target must
                // be a CAUpgradeActivity.
                CAUpgradeActivity upgradeActivity = (CAUpgradeActivity) target;
                int index = CAUpgradeActivity.DEFAULT_INDEX;
                // -1 equals Activity.RESULT_OK; setResult runs before finish so the result reaches
                // the caller.
                upgradeActivity.setResult(-1, BaseActivity.createExtraIntent(null));
                upgradeActivity.finish();
                return;
        }
    }
}
