// Stand-in for Play Billing's internal logger zzb.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzb {
    private zzb() {
    }

    // Logs a warning.
    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }
}
