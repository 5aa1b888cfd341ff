// Stand-in for the AppLovin SDK's internal fullscreen ad presenter.
package com.applovin.impl.adview.activity.b;

public class a_2 {
    public static void f(a_2 presenter, android.view.View view) {
    }
}
