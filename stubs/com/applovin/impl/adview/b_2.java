// Stand-in for the AppLovin SDK's internal ad view controller.
package com.applovin.impl.adview;

public class b_2 {
    public static void w(b_2 controller) {
    }
}
