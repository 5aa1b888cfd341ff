// Part of the AppLovin MAX stand-in (no SDK counterpart): the one answer every load gets, "no fill".
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

final class MaxNoFill implements MaxError {
    static final int NO_FILL = 204;

    private MaxNoFill() {
    }

    @Override
    public int getCode() {
        return NO_FILL;
    }

    @Override
    public String getMessage() {
        return "No Fill";
    }

    // The answer comes on the main thread after loadAd() returns, as in the SDK.
    static void report(String adUnitId, MaxAdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, new MaxNoFill()));
        }
    }
}
