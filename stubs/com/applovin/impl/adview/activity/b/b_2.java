// Stand-in for the AppLovin SDK's internal fullscreen ad presenter.
package com.applovin.impl.adview.activity.b;

public class b_2 {
    public static void n(b_2 presenter) {
    }

    public static void o(b_2 presenter) {
    }
}
