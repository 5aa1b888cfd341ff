// Stand-in for the AppLovin SDK's internal mediation adapter wrapper.
package com.applovin.impl.mediation.b;

public class g_2 {
    /** An adapter's listener. */
    public static final class a_2 {
    }
}
