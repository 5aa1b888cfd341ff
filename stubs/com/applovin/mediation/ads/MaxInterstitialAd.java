// Stand-in for AppLovin MAX's MaxInterstitialAd: loads no ad; every load reports "no fill" to the listener.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    /**
     * The activity goes unused here, unlike in the SDK.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxNoFill.report(adUnitId, listener);
    }

    public boolean isReady() {
        return false;
    }

    // Never ready, so there is nothing to show.
    public void showAd() {
    }
}
