// Stand-in for the AppLovin SDK's internal mediation adapter wrapper.
package com.applovin.impl.mediation;

public class g_2 {
    public static void k(g_2 wrapper, com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters parameters, android.app.Activity activity) {
    }

    public static void q(g_2 wrapper, com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters parameters, android.app.Activity activity) {
    }
}
