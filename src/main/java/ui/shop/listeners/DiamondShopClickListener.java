/*
 * Routes clicks in the diamond shop to the activity according to the type fixed at construction.
 * Type 0 opens the free gems panel, and any other type buys the product keyed by the clicked
 * view's id, so one class serves both kinds of button.
 */
package ui.shop.listeners;

import android.view.View;

import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;

public final class DiamondShopClickListener implements View.OnClickListener {
    public final CADiamondShopActivity activity;
    public final int type;

    public DiamondShopClickListener(CADiamondShopActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int flag = CADiamondShopActivity.DEFAULT_FLAG;
                this.activity.showFreeGemsPanel();
                return;
            default:
                int otherFlag = CADiamondShopActivity.DEFAULT_FLAG;
                this.activity.purchaseProduct(view.getId());
                return;
        }
    }
}
