/*
 * Handles a billing response and records the purchase. When result.a is 0, it logs purchase.b. It
 * then saves the kStarterPackPurchasedKey preference for the StarterPack product, or calls
 * CAIAPManager.setPurchased(true) for any other product. invalidWorkingReason controls only
 * whether the manager is told of success or failure.
 */
package app.iap.callback;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lanratix.craftmods.iap.CAIAPManager;

import addon.paths.StoragePaths;

/**
 * 購入処理の応答を受け取るコールバック。
 *
 * <p>応答コードが {@code 0} の場合、スターターパックなら購入フラグを保存し、
 * それ以外なら {@code CAIAPManager.setPurchased(true)} を呼ぶ。
 * {@code invalidWorkingReason} が true のときは成功・失敗をマネージャへ通知する。</p>
 */
public final class StarterPackPurchaseHandler {
    public final Purchase purchase;
    public final CAIAPManager.ProductId productId;
    public final boolean invalidWorkingReason;
    public final CAIAPManager manager;

    public StarterPackPurchaseHandler(Purchase purchase, CAIAPManager.ProductId productId, CAIAPManager manager, boolean invalidWorkingReason) {
        this.manager = manager;
        this.purchase = purchase;
        this.productId = productId;
        this.invalidWorkingReason = invalidWorkingReason;
    }

    public final void onStarterPackResult(BillingResult result) {
        CAIAPManager manager = this.manager;
        manager.getClass();
        if (result.a == 0) {
            // 応答コード 0（成功）：購入フラグを確定し、必要なら完了を通知
            Purchase purchase = this.purchase;
            String tag = CAIAPManager.TAG;
            Log.e(tag, "getSignature: " + purchase.b);
            // Only StarterPack uses the separate preference. Every other productId, including
            // null, goes through setPurchased(true).
            if (CAIAPManager.ProductId.StarterPack == this.productId) {
                StoragePaths.editor().putBoolean("kStarterPackPurchasedKey", true).commit();
            } else {
                CAIAPManager.setPurchased(true);
            }
            // When this flag is false, the purchase is still recorded, but the manager gets no
            // completion or failure call.
            if (this.invalidWorkingReason) {
                manager.onPurchaseCompleted(this.productId);
            }
        } else if (this.invalidWorkingReason) {
            manager.notifyResult(false, false);
        }
    }
}
