/*
 * Process-wide singleton that holds the shared ProcessDeathStore, creates the ProcessDeathTracker
 * singleton on first construction, and clears stored state in a fixed SharedPreferences file.
 */
package firebase.auth.user;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

public final class ProcessDeathManager {

    public static final ProcessDeathManager instance = new ProcessDeathManager();

    public final ProcessDeathStore store;

    public ProcessDeathManager() {
        store = ProcessDeathStore.instance;

        if (ProcessDeathTracker.instance == null) {
            ProcessDeathTracker.instance = new ProcessDeathTracker();
        }
    }

    public final void clearProcessDeath(Context context) {

        // getClass() acts only as a null check on store.
        store.getClass();
        Preconditions.checkNotNull(context);

        // Mode 0 is MODE_PRIVATE.
        ProcessDeathStore.clear(
                context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0));
    }
}
