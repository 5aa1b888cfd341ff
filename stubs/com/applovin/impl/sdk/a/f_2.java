// Stand-in for the AppLovin SDK's internal ad tracker.
package com.applovin.impl.sdk.a;

public class f_2 {
    public static void b(f_2 tracker) {
    }
}
