/*
 * Handles a product-details query result for CAIAPManager. When result.a is 0, it stores the list
 * in restoreDetails or productDetails, chosen by isRestore. It then either resumes a pending
 * purchase or calls completeQuery(false). Any other value logs a message and calls
 * notifyResult(false, false). It also marks purchases unsupported when CALanguageUtils is
 * initialized, and always does so for -2.
 */
package app.iap.callback;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.locale.CALanguageUtils;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import java.util.ArrayList;

/**
 * 商品詳細の問い合わせ結果を受け取るコールバック。
 *
 * <ul>
 *   <li>応答コード {@code 0} のとき：{@code isRestore} に応じて結果リストを格納し、
 *       保留中の購入があり {@code restartAfter} が true なら購入フローを開始、
 *       それ以外は問い合わせ完了を通知する。</li>
 *   <li>それ以外はエラーをログに記録し、失敗を通知する。</li>
 * </ul>
 */
public final class PurchaseRestoreHandler {
    public final CAIAPManager manager;
    public final boolean restartAfter;
    public final boolean isRestore;

    public PurchaseRestoreHandler(CAIAPManager manager, boolean isRestore, boolean restartAfter) {
        this.manager = manager;
        this.isRestore = isRestore;
        this.restartAfter = restartAfter;
    }

    public final void onQueryResult(BillingResult result, ArrayList list) {
        CAIAPManager manager = this.manager;
        manager.getClass();
        // The flag is cleared before the result is checked, so a success clears a flag left by an
        // earlier failure. The failure branch may set it again.
        CAUserWorksHolder.getInstance().setIapNotSupported(false);
        int code = result.a;
        if (code == 0) {
            // 応答コード 0（成功）：商品詳細リストを適切なフィールドに格納する
            if (this.isRestore) {
                manager.restoreDetails = list;
            } else {
                manager.productDetails = list;
            }
            // 保留中の購入と restartAfter が揃っていれば購入フローを開始、そうでなければ完了通知
            boolean hasPending = manager.activityRef.get() != null && manager.pendingProduct != null;
            if (hasPending && this.restartAfter) {
                manager.launchPurchase(manager.activityRef.get(), manager.pendingProduct, null, false);
            } else {
                manager.completeQuery(false);
            }
            return;
        }

        // Example: code 12 with CALanguageUtils not initialized leaves the flag false and logs
        // "Network error.". Code -2 sets the flag to true either way.
        if (CALanguageUtils.instance.initialized) {
            CAUserWorksHolder.getInstance().setIapNotSupported(true);
        }
        int errorCode = result.a;
        String tag = CAIAPManager.TAG;
        if (errorCode == -2) {
            // -2 は Play Store がこの機能に非対応の場合
            CAUserWorksHolder.getInstance().setIapNotSupported(true);
            Log.e(tag, "The requested feature is not supported by the Play Store on the current device.");
        } else if (errorCode == 12) {
            Log.e(tag, "Network error.");
        } else {
            Log.e(tag, "Error code: " + result.a);
        }
        manager.notifyResult(false, false);
    }
}
