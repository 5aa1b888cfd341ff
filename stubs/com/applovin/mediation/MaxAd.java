// Stand-in for AppLovin MAX's MaxAd; the stand-in never loads one.
package com.applovin.mediation;

/**
 * Declares only getAdUnitId; MAX's MaxAd also has getFormat, getNetworkName and getRevenue.
 */
public interface MaxAd {
    String getAdUnitId();
}
