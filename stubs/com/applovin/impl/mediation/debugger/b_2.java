// Stand-in for the AppLovin SDK's internal mediation debugger.
package com.applovin.impl.mediation.debugger;

public class b_2 {
    public static void d(b_2 debugger) {
    }

    /** Shows the mediation debugger; there is none here. */
    public void showMediationDebugger() {
    }
}
