// Stand-in for the AppLovin SDK's internal SDK task.
package com.applovin.impl.sdk.d;

public class g_2 {
    public static void a(g_2 task) {
    }
}
