// Stand-in for the AppLovin SDK's internal postback service (sends no postback here).
package com.applovin.impl.sdk.network;

public class f_2 {
    public static void a(f_2 service, com.applovin.impl.sdk.network.h_2 request, com.applovin.sdk.AppLovinPostbackListener listener) {
    }

    public static void d(f_2 service) {
    }
}
