// Stand-in for the AppLovin SDK's internal consent flow.
package com.applovin.impl.privacy.a;

public class c_2 {
    /** Told when the consent flow ends. */
    public interface a_2 {
    }

    public static void f(c_2 flow, android.app.Activity activity, a_2 listener) {
    }
}
