// Stand-in for the AppLovin SDK's internal SDK component.
package com.applovin.impl.sdk;

public class o_2 {
    public static void a(o_2 component) {
    }
}
