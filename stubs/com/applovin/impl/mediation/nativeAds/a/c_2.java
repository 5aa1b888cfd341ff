// Stand-in for the AppLovin SDK's internal native ad loader.
package com.applovin.impl.mediation.nativeAds.a;

public class c_2 {
    public static void a(c_2 loader) {
    }
}
