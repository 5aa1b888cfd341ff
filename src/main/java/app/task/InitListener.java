/*
 * Called when Google Mobile Ads initialization completes. It marks the manager initialized and
 * then starts loading the interstitial, rewarded video and rewarded interstitial ads, in that
 * order.
 */
package app.task;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lanratix.craftmods.ad.manager.GoogleAdManager;

public final class InitListener implements OnInitializationCompleteListener {

    public final GoogleAdManager manager;

    public InitListener(GoogleAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        GoogleAdManager manager = this.manager;
        manager.initialized = true;
        manager.loadInterstitial();
        manager.loadRewardedVideo();
        manager.loadRewardedInterstitial();
    }

}
