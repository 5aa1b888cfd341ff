/*
 * Handles a billing response for a purchase. When result.a is 0, it logs purchase.b at warning
 * level and, if notify is set, reports completion for productId. For any other value it reports
 * failure, but only when notify is set.
 */
package app.iap.callback;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lanratix.craftmods.iap.CAIAPManager;

/**
 * 購入処理の応答を受け取るコールバック。
 *
 * <p>{@code notify} が true のとき、応答コード {@code 0} なら完了を、
 * それ以外なら失敗をマネージャへ通知する。</p>
 */
public final class PurchaseRetryHandler {
    public final CAIAPManager manager;
    public final CAIAPManager.ProductId productId;
    public final boolean notify;
    public final Purchase purchase;

    public PurchaseRetryHandler(Purchase purchase, CAIAPManager.ProductId productId, CAIAPManager manager, boolean notify) {
        this.manager = manager;
        this.purchase = purchase;
        this.notify = notify;
        this.productId = productId;
    }

    public final void onPurchaseResult(BillingResult result) {
        CAIAPManager manager = this.manager;
        manager.getClass();
        if (result.a == 0) {
            Purchase purchase = this.purchase;
            String tag = CAIAPManager.TAG;
            Log.w(tag, "getSignature: " + purchase.b);
            if (this.notify) {
                manager.onPurchaseCompleted(productId);
            }
        } else if (this.notify) {
            manager.notifyResult(false, false);
        }
    }
}
