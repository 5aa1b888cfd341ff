/*
 * Routes clicks in the diamond shop to a rewarded ad on the activity. Type 0, fixed at
 * construction, calls showRewardedAd with true, and any other type calls it with false, so one
 * listener class serves two buttons that differ only in that flag.
 */
package ui.shop.listeners;

import android.view.View;

import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;

public final class DiamondShopSwitchListener implements View.OnClickListener {
    public final int type;
    public final CADiamondShopActivity activity;

    public DiamondShopSwitchListener(CADiamondShopActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        CADiamondShopActivity activity = this.activity;
        switch (type) {
            case 0:
                int flag = CADiamondShopActivity.DEFAULT_FLAG;
                activity.showRewardedAd(true);
                return;
            default:
                int otherFlag = CADiamondShopActivity.DEFAULT_FLAG;
                activity.showRewardedAd(false);
                return;
        }
    }
}
