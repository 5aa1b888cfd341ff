package firebase.auth.user;

import android.content.SharedPreferences;

// What a sign-in flow running in another activity keeps in case the app's process dies meanwhile; cleared once
// the flow's answer is in.
public final class ProcessDeathStore {
    public static final ProcessDeathStore instance = new ProcessDeathStore();

    private ProcessDeathStore() {
    }

    public static void clear(SharedPreferences preferences) {
        preferences.edit().clear().apply();
    }
}
