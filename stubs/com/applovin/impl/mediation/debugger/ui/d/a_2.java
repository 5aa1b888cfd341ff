// Stand-in for the AppLovin SDK's internal mediation debugger list item.
package com.applovin.impl.mediation.debugger.ui.d;

public class a_2 {
}
