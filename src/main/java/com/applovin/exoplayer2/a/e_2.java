package com.applovin.exoplayer2.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lanratix.craftmods.iap.CAIAPManager;

import java.util.List;

import billing.PurchaseQueryListener;

/**
 * The store's answer about the one-time purchases ("inapp"), asked after the subscriptions: each owned purchase is
 * recorded, then the query is done (a restore tells its screen the outcome).
 */
public final class e_2 implements PurchaseQueryListener {

    public final CAIAPManager a;
    public final boolean b;

    public e_2(CAIAPManager manager, boolean restore) {
        this.a = manager;
        this.b = restore;
    }

    @Override
    public final void onPurchasesResult(BillingResult billingResult, List list) {
        if (billingResult.a == 0 && list != null) {
            for (Object purchase : list) {
                this.a.handlePurchase((Purchase) purchase, false);
            }
        }
        this.a.completeQuery(this.b);
    }
}
