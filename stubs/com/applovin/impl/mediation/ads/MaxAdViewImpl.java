// Stand-in for AppLovin MAX's internal MaxAdViewImpl: the banner view holds no ad.
package com.applovin.impl.mediation.ads;

public final class MaxAdViewImpl {
    // The view's deferred refresh: no ad was loaded, so there is nothing to show.
    public static void i(MaxAdViewImpl adView) {
    }
}
