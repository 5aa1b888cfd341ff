package androidx.activity;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Delivers a synchronously available result to the callback registered for the request code,
 * or stores it as pending when no callback is registered.
 */
public final class i_2 implements Runnable {

    public final ComponentActivity$a c;

    public final int a;

    public final ActivityResultContract.a_2 b;

    public i_2(ComponentActivity$a owner, int requestCode, ActivityResultContract.a_2 resultContract) {
        this.c = owner;
        this.a = requestCode;
        this.b = resultContract;
    }

    @Override
    public final void run() {
        ActivityResultRegistry owner = this.c;
        int requestCode = this.a;
        Object result = this.b.a;
        String key = (String) owner.a.get(requestCode);
        if (key == null) {
            return;
        }
        ActivityResultCallback activityResultCallback = null;
        ActivityResultRegistry.a_2 registryEntry = (ActivityResultRegistry.a_2) owner.e.get(key);
        if (registryEntry != null && (activityResultCallback = registryEntry.a) != null) {
            if (owner.d.remove(key)) {
                activityResultCallback.a(result);
            }
            return;
        }
        owner.g.remove(key);
        owner.f.put(key, result);
    }
}
