// Stand-in for the AppLovin SDK's AppLovinAd; the stand-in never loads one.
package com.applovin.sdk;

public interface AppLovinAd {
}
