// Stand-in for AppLovin MAX's internal MaxFullscreenAdImpl: the full-screen ad holds no ad.
package com.applovin.impl.mediation.ads;

public final class MaxFullscreenAdImpl {
    // The ad's deferred show: no ad was loaded, so nothing is shown.
    public static void j(MaxFullscreenAdImpl fullscreenAd) {
    }
}
