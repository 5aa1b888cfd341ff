// Stand-in for the Vungle SDK's internal interstitial ad's listener forwarding.
package com.vungle.ads;

public class h_2$a {
    public static void d(com.vungle.ads.h_2 ad) {
    }

    public static void e(com.vungle.ads.h_2 ad) {
    }
}
