package adcallbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lanratix.craftmods.ad.manager.CAAdBaseManager;

// Mobile Ads is ready: the manager may load its ads from now on
public final class AdInitListener implements OnInitializationCompleteListener {
    public final CAAdBaseManager manager;

    public AdInitListener(CAAdBaseManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        manager.initialized = true;
        manager.loadInterstitial();
        manager.loadRewardedVideo();
        manager.loadRewardedInterstitial();
    }
}
