package tasks;

import com.lanratix.craftmods.ad.manager.CAAdBaseManager;

// Loads an ad again after a failed load or show: kind 0 is the rewarded interstitial.
public final class RetryRunnable implements Runnable {
    public final CAAdBaseManager manager;
    public final int kind;

    public RetryRunnable(CAAdBaseManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            manager.loadRewardedInterstitial();
        }
    }
}
