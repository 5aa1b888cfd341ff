// Stand-in for AppLovin MAX's MaxNativeAd; the stand-in never loads one.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
