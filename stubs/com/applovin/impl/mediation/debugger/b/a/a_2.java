// Stand-in for the AppLovin SDK's internal mediation debugger's ad unit.
package com.applovin.impl.mediation.debugger.b.a;

public class a_2 {
}
