// Stand-in for the AppLovin SDK's internal SDK settings reader.
package com.applovin.impl.sdk;

public class f_2 {
    /** A settings listener. */
    public interface a_2 {
    }

    public static void b(a_2 listener, String key, String value) {
    }
}
