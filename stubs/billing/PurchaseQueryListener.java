// Stand-in for Play Billing's PurchasesResponseListener: the answer to a purchases query.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchaseQueryListener {
    void onPurchasesResult(BillingResult billingResult, List list);
}
