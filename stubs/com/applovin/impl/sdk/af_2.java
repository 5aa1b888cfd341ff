// Stand-in for the AppLovin SDK's internal SDK core helper.
package com.applovin.impl.sdk;

public class af_2 {
    public static void a(com.applovin.impl.sdk.n_2 sdk) {
    }
}
