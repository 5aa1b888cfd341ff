// Stand-in for the AppLovin SDK's internal mediated ad.
package com.applovin.impl.mediation.b;

public class h_2 {
}
