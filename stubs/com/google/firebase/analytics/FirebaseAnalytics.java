// Stand-in for Firebase Analytics: there is no analytics service here; logged events are dropped.
// The code logs through the SDK's shrunk names: the field a and its zza(name, params).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final EventLog a = new EventLog();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public static final class EventLog {
        // Sends nothing: no analytics service is reachable from here.
        public void zza(String name, Bundle params) {
        }
    }
}
