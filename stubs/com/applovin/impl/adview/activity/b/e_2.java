// Stand-in for the AppLovin SDK's internal fullscreen video ad presenter.
package com.applovin.impl.adview.activity.b;

public class e_2 {
    public static void n(e_2 presenter) {
    }
}
