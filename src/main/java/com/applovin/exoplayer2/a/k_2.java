/*
 * Serves two callbacks from one captured target and flag. The first takes a purchase query result
 * for CAIAPManager, replays the returned purchases and then starts a second query for "inapp"
 * products. The second forwards the target and flag into a_2.B.
 */
package com.applovin.exoplayer2.a;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import billing.PurchaseQuery;
import billing.PurchaseQueryListener;

import com.android.billingclient.api.Purchase;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.network.http.CACommunityServer;

import java.util.Iterator;
import java.util.List;

public final class k_2 implements com.applovin.exoplayer2.l.p_2.a_2, PurchaseQueryListener {
    public final Object b;
    public final boolean a;

    public k_2(Object target, boolean flag) {
        b = target;
        a = flag;
    }

    @Override
    public final void onPurchasesResult(com.android.billingclient.api.BillingResult billingResult, List list) {
        CAIAPManager manager = (CAIAPManager) b;
        CAIAPManager instance = CAIAPManager.instance;
        manager.getClass();
        // With code 0, subscribed is reset to false unless d_2.I(), autoRestore and sign-in all
        // hold, and then each purchase is handled with false. With any other code the list is
        // never read.
        if (billingResult.a == 0) {
            if (!d_2.I() || !manager.autoRestore || !CACommunityServer.INSTANCE.isSignedIn()) {
                CAIAPManager.setSubscribed(false);
            }
            Iterator<Purchase> it = list.iterator();
            while (it.hasNext()) {
                manager.handlePurchase(it.next(), false);
            }
        }
        boolean flag = this.a;
        PurchaseQuery.Builder builder = new PurchaseQuery.Builder();
        builder.productType = "inapp";
        // The follow-up query runs whatever the code was, and it passes the manager and the flag
        // on to e_2.
        manager.storeClient.queryPurchases(new PurchaseQuery(builder), new e_2(manager, flag));
    }

    @Override
    public final void invoke(Object obj) {
        a_2.B((b_2.a_2) b, this.a, (b_2) obj);
    }
}
