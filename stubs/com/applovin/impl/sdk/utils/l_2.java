// Stand-in for the AppLovin SDK's internal image view helper.
package com.applovin.impl.sdk.utils;

public class l_2 {
    public static void f(com.applovin.impl.sdk.n_2 sdk, android.graphics.Bitmap bitmap, android.widget.ImageView view) {
    }
}
