// Stand-in for the Vungle SDK's internal rewarded ad's listener forwarding.
package com.vungle.ads;

public class m_2$a {
    public static void e(com.vungle.ads.m_2 ad) {
    }

    public static void g(com.vungle.ads.m_2 ad) {
    }
}
