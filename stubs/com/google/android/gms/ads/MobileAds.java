// Stand-in for Google Mobile Ads' MobileAds: initialization completes at once, with no ad network behind it.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            InitializationStatus status = Collections::<String, Object>emptyMap;
            NoFill.post(() -> listener.onInitializationComplete(status));
        }
    }
}
