// Stand-in for the ARCore's internal install service (no install here).
package com.google.ar.core;

public class k0_2 {
    /** Would open the full-screen install; ARCore isn't installed here. */
    public static void e(android.app.Activity activity, Object messageType) {
    }
}
