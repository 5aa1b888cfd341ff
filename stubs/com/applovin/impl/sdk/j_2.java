// Stand-in for the AppLovin SDK's internal SDK component.
package com.applovin.impl.sdk;

public class j_2 {
    public static void h(j_2 component) {
    }
}
