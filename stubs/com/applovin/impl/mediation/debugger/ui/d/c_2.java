// Stand-in for the AppLovin SDK's internal mediation debugger list cell.
package com.applovin.impl.mediation.debugger.ui.d;

public class c_2 {
}
