/*
 * Gates and drives ads. A stored preference decides whether ads may be requested at all,
 * initializeAds starts the Google Mobile Ads SDK once per process, and showRewardedOrInterstitial
 * later shows either a reward offer dialog or an interstitial. The shared initialized flag links
 * the two: nothing is shown until initialization has been requested, so initializeAds must run
 * first.
 */
package app.ads;

import android.os.Bundle;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import app.task.InitListener;
import adcallbacks.RewardDialogListener;

import addialogs.AdDialogFragment;

import com.applovin.exoplayer2.b0_2;
import com.google.android.gms.ads.MobileAds;
import com.lanratix.craftmods.ad.manager.GoogleAdManager;
import com.lanratix.craftmods.application.CAApplication;

import java.util.concurrent.atomic.AtomicBoolean;

import addon.paths.StoragePaths;

import app.download.TemplateRegistry;

import app.ui2.BaseActivity;

public final class AdManager {
    /**
     * Becomes true as soon as initialization is started, not when the SDK reports it finished, and
     * showRewardedOrInterstitial refuses to show anything while it is false.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static boolean canRequestAds() {
        // Defaults to true when the preference has never been written, so ads are allowed until
        // something stores false.
        return StoragePaths.getPreferences().getBoolean("CAAd+kCanRequestAdsKey", true);
    }

    public static void initializeAds() {
        boolean canRequest = canRequestAds();
        AtomicBoolean atomicBoolean = initialized;
        if (!canRequest) {
            return;
        }
        // getAndSet lets repeated or concurrent calls start MobileAds.initialize at most once, and
        // a false preference returns before the flag is touched.
        if (!atomicBoolean.getAndSet(true)) {
            GoogleAdManager googleAdManager = GoogleAdManager.INSTANCE;
            googleAdManager.getClass();
            MobileAds.initialize(CAApplication.getInstance(), new InitListener(googleAdManager));
        }
    }

    public static void showRewardedOrInterstitial(boolean showRewarded) {
        if (canRequestAds()) {
            AtomicBoolean atomicBoolean = initialized;
            if (atomicBoolean.get()) {
                b0_2 callback = new b0_2(11);
                if (canRequestAds() && atomicBoolean.get()) {
                    BaseActivity baseActivityRequireActivity = CAApplication.requireActivity();
                    if (baseActivityRequireActivity == null) {
                        d_2.e();
                        return;
                    }
                    if (showRewarded) {
                        GoogleAdManager googleAdManager = GoogleAdManager.INSTANCE;
                        boolean shown = false;
                        // The reward dialog is offered only when a rewarded interstitial is loaded
                        // and allowed; otherwise shown stays false and control falls through to
                        // the interstitial below.
                        if (googleAdManager.canShowRewardedInterstitial() && googleAdManager.rewardedInterstitialAd != null) {
                            int i = TemplateRegistry.INSTANCE.config.countOfCrystalForRewardedInterstitialAd;
                            AdDialogFragment dialogFragment = new AdDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("rewardAmount", i);
                            dialogFragment.setArguments(bundle);
                            dialogFragment.listener = new RewardDialogListener(googleAdManager);
                            dialogFragment.show(CAApplication.requireActivity().getSupportFragmentManager(), "CAAdDialogFragment");
                            shown = true;
                        }
                        if (shown) {
                            return;
                        }
                    }
                    GoogleAdManager.INSTANCE.showInterstitial(baseActivityRequireActivity, callback, true);
                }
            }
        }
    }
}
