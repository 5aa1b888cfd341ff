// Stand-in for the AppLovin SDK's internal SDK task.
package com.applovin.impl.sdk.e;

public class f_2 {
    public static void a(f_2 task) {
    }
}
