/*
 * When run, passes a purchase outcome to a PriceListener with the token, success and restore
 * values unchanged. A null listener makes it a no-op.
 */
package app.iap.callback;

import com.lanratix.craftmods.iap.CAIAPManager;

/**
 * 購入結果を登録されたリスナーへ中継する Runnable。
 *
 * <p>リスナーが設定されていれば {@code onPurchaseResult(token, isSuccess, isRestore)} を呼び出す。</p>
 */
public final class PurchaseResultRunnable implements Runnable {
    public final boolean isSuccess;
    public final String token;
    public final CAIAPManager.PriceListener listener;
    public final boolean isRestore;

    /**
     * The argument order differs from the callback's: token comes last here but first in
     * onPurchaseResult.
     */
    public PurchaseResultRunnable(CAIAPManager.PriceListener listener, boolean isSuccess, boolean isRestore, String token) {
        this.listener = listener;
        this.isSuccess = isSuccess;
        this.isRestore = isRestore;
        this.token = token;
    }
    
    @Override
    public final void run() {
        CAIAPManager.PriceListener listener = this.listener;
        if (listener != null) {
            listener.onPurchaseResult(token, isSuccess, isRestore);
        }
    }
}
