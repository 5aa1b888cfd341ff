// Stand-in for Play Billing's PurchasesUpdatedListener: hears of purchases made or changed.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchasesUpdate(BillingResult billingResult, List list);
}
