package com.applovin.exoplayer2.a;

import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;
import com.lanratix.craftmods.ad.manager.CAAdBaseManager;

/**
 * The diamond shop's rewarded video ended: a watched video opens the gem claim (for a result when asked).
 */
public final class c0_2 implements CAAdBaseManager.AdResultCallback {

    public final CADiamondShopActivity a;
    public final boolean b;

    public c0_2(CADiamondShopActivity activity, boolean forResult) {
        this.a = activity;
        this.b = forResult;
    }

    @Override
    public final void onResult(boolean success, boolean isAdClosed) {
        this.a.hideProgress();
        if (success) {
            CAClaimDiamondActivity.startRewardedVideo(this.a, this.b);
        }
    }
}
