package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Delivers a synchronously available result to the callback registered for the request code,
 * or stores it as pending when no callback is registered.
 */
public final class i_2 implements Runnable {

    public final ActivityResultRegistry c;

    public final int a;

    public final ActivityResultContract.SynchronousResult b;

    /**
     * Only captures its arguments; nothing is read or dispatched until run executes.
     */
    public i_2(ActivityResultRegistry owner, int requestCode, ActivityResultContract.SynchronousResult resultContract) {
        this.c = owner;
        this.a = requestCode;
        this.b = resultContract;
    }

    @Override
    public final void run() {
        ActivityResultRegistry owner = this.c;
        int requestCode = this.a;
        // The synchronous value is read at run time, then handed to the registry under the same
        // request code.
        Object result = this.b.getValue();
        owner.dispatchResult(requestCode, result);
    }
}
