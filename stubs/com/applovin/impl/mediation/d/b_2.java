// Stand-in for the AppLovin SDK's internal mediation ad loader.
package com.applovin.impl.mediation.d;

public class b_2 {
    public static void a(b_2 loader, com.applovin.impl.mediation.b.h_2 ad, com.applovin.impl.mediation.b.g_2.a_2 listener) {
    }
}
