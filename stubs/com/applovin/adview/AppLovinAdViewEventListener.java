// Stand-in for the AppLovin SDK's AppLovinAdViewEventListener.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

/**
 * Lacks the SDK's adFailedToDisplay callback.
 */
public interface AppLovinAdViewEventListener {
    void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView);

    void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView);

    void adLeftApplication(AppLovinAd ad, AppLovinAdView adView);
}
