// Stand-in for AppLovin MAX's MaxAdPlacer: places no native ads.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    // The placer's deferred load of the next ad: the stand-in places none.
    public static void b(MaxAdPlacer adPlacer) {
    }
}
