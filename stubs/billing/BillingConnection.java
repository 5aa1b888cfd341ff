// Stand-in for Play Billing's BillingClient: it connects to no store, so it reports no purchase. Only a test's own
// call to setPurchases makes it report purchases.
package billing;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingConnection {
    public final Context context;
    public final PurchaseUpdateListener listener;
    private final Map<String, List<Purchase>> purchases = new HashMap<>();

    public BillingConnection(Context context, PurchaseUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // For tests: the purchases of one product type ("inapp" or "subs") the store reports from now on; they also
    // reach the update listener as a new purchase does.
    public void setPurchases(String productType, List<Purchase> list) {
        purchases.put(productType, new ArrayList<>(list));
        listener.onPurchasesUpdate(new BillingResult(0, ""), new ArrayList<>(list));
    }

    public void queryPurchases(PurchaseQuery query, PurchaseQueryListener queryListener) {
        List<Purchase> list = purchases.get(query.productType);
        queryListener.onPurchasesResult(new BillingResult(0, ""), list != null ? new ArrayList<>(list) : new ArrayList<>());
    }
}
