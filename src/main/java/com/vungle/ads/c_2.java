package com.vungle.ads;

import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.application.CAApplication;

/**
 * Runs one deferred action; 1: after a rewarded interstitial was watched, its gems are claimed.
 */
public final class c_2 implements Runnable {

    public final int a;

    public c_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void run() {
        CAClaimDiamondActivity.startRewardedInterstitial(CAApplication.requireActivity());
    }
}
