// Stand-in for the AppLovin SDK's internal fullscreen web ad presenter.
package com.applovin.impl.adview.activity.b;

public class g_2 {
    public static void o(g_2 presenter) {
    }
}
