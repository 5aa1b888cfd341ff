// Stand-in for Firebase Messaging's internal encoder of delivery reports; no push service reads them here.
package com.google.android.gms.internal.firebase_messaging;

public final class zze {
    private zze() {
    }

    // The encoded report: nothing to send without a push service.
    public static byte[] zzc(Object event) {
        return new byte[0];
    }
}
