// Stand-in for AppLovin MAX's MaxNativeAdView: an empty view; no native ad is rendered in it.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }

    // The native ad's deferred click handling on one of its views: no ad was loaded, so there is nothing to open.
    public static void b(MaxNativeAd ad, View view) {
    }
}
