// Stand-in for the AppLovin SDK's internal mediation debugger page.
package com.applovin.impl.mediation.debugger.ui.a;

public class e_2 {
    public static void b(e_2 page, android.view.View view) {
    }
}
