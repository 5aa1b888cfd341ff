package adcallbacks;

import com.lanratix.craftmods.ad.manager.GoogleAdManager;
import com.lanratix.craftmods.ad.manager.RewardedInterstitialCallback;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.crystal.CACrystalObject;

import app.download.TemplateRegistry;
import app.ui2.BaseActivity;

// The user agreed to watch the rewarded interstitial offered by AdDialogFragment; the diamonds (as many as the
// config gives for this ad) come only with the ad's own reward
public final class RewardDialogListener {
    public final GoogleAdManager manager;

    public RewardDialogListener(GoogleAdManager manager) {
        this.manager = manager;
    }

    public final void onWatchAd() {
        BaseActivity activity = CAApplication.requireActivity();
        if (activity == null || manager.rewardedInterstitialAd == null) {
            return;
        }
        manager.rewardEarned = false;
        manager.rewardedInterstitialAd.setFullScreenContentCallback(new RewardedInterstitialCallback(manager));
        manager.rewardedInterstitialAd.show(activity, rewardItem -> {
            manager.rewardEarned = true;
            CACrystalObject.getInstance().addCrystals(TemplateRegistry.INSTANCE.config.countOfCrystalForRewardedInterstitialAd, null, true);
        });
        manager.rewardedInterstitialAd = null;
    }
}
