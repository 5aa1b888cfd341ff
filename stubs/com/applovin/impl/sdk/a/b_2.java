// Stand-in for the AppLovin SDK's internal ad tracker.
package com.applovin.impl.sdk.a;

public class b_2 {
    public static void a(b_2 tracker, String event, Runnable then) {
    }

    public static void g(b_2 tracker, android.view.View view, java.util.List views) {
    }
}
