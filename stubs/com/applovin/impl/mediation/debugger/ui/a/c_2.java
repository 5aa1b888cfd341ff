// Stand-in for the AppLovin SDK's internal mediation debugger ad unit page.
package com.applovin.impl.mediation.debugger.ui.a;

public class c_2 {
    public static void b(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.mediation.debugger.ui.d.a_2 item, com.applovin.impl.sdk.n_2 sdk, com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity activity) {
    }

    public static void d(c_2 page, com.applovin.impl.sdk.n_2 sdk, com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.mediation.debugger.ui.d.a_2 item, com.applovin.impl.mediation.debugger.ui.d.c_2 cell) {
    }
}
