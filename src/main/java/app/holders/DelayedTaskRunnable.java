/*
 * Runs one of three delayed actions picked by kind, casting target and payload to the types that
 * kind expects. Kind 0 cancels a still-running Future and then runs an optional follow-up
 * Runnable. Kind 1 hands a fixed BillingResult and an empty list to a PurchaseRestoreHandler. Any
 * other kind acts only if this run is the first to set a shared AtomicBoolean.
 */
package app.holders;

import android.util.Log;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.ar.core.k0_2;
import com.google.ar.core.l_2;

import app.iap.callback.PurchaseRestoreHandler;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedTaskRunnable implements Runnable {
    // 0: cancel a slow billing task, 1: report a failed purchases query, 2: ARCore install timeout
    public final int kind;
    public final Object target;
    public final Object payload;

    public DelayedTaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Future<?> future = (Future<?>) target;
                // Returning early for a task that has already finished or been cancelled keeps the
                // follow-up from running when this call stopped nothing.
                if (future.isDone() || future.isCancelled()) return;
                Runnable runnable = (Runnable) payload;
                future.cancel(true);
                zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                // The follow-up is optional, and a null payload simply skips it.
                if (runnable != null) runnable.run();
                break;
            }
            case 1: {
                // the billing connection (target) got no product details in time
                PurchaseRestoreHandler purchaseRestoreHandler = (PurchaseRestoreHandler) payload;
                com.android.billingclient.api.BillingResult result = com.android.billingclient.api.b_2.k;
                purchaseRestoreHandler.onQueryResult(result, new ArrayList());
                break;
            }
            default: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) target;
                // getAndSet(true) lets only the first run that flips the flag go on, so a flag
                // that is already true makes this run do nothing.
                if (atomicBoolean.getAndSet(true)) return;
                Log.w("ARCore-InstallService", "requestInstall timed out, launching fullscreen.");
                l_2 request = (l_2) payload;
                request.c.getClass();
                k0_2.e(request.a, request.b);
            }
        }
    }

    /**
     * The request goes into payload and the flag into target, the fields the kind 2 branch reads
     * them from.
     */
    public DelayedTaskRunnable(l_2 request, AtomicBoolean timedOut) {
        this.kind = 2;
        this.payload = request;
        this.target = timedOut;
    }
}
