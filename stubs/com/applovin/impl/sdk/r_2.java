// Stand-in for the AppLovin SDK's internal SDK event service.
package com.applovin.impl.sdk;

public class r_2 {
    /** An event's listener. */
    public static final class a_2 {
    }

    public static void a(r_2 service, a_2 listener, java.util.Map parameters) {
    }
}
