// Stand-in for the AppLovin SDK's internal mediation debugger ad unit list page.
package com.applovin.impl.mediation.debugger.ui.a;

public class d_2 {
    public static void b(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.sdk.n_2 sdk, com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity activity) {
    }
}
