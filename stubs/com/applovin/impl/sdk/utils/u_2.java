// Stand-in for the AppLovin SDK's internal timer helper.
package com.applovin.impl.sdk.utils;

public class u_2 {
    /** A timer. */
    public static final class a_2 {
    }

    public static void e(a_2 timer) {
    }

    public static void f(a_2 timer) {
    }

    public static void h(a_2 timer) {
    }
}
