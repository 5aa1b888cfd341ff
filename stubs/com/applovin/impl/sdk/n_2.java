// Stand-in for the AppLovin SDK's internal SDK core (CoreSdk).
package com.applovin.impl.sdk;

public class n_2 {
    public static void g(n_2 sdk) {
    }
}
