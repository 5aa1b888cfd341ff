// Stand-in for the AppLovin SDK's internal SDK task.
package com.applovin.impl.sdk.e;

public class p_2 {
    public static void b(p_2 task) {
    }
}
