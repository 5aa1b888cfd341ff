// Stand-in for the Vungle SDK's internal interstitial ad.
package com.vungle.ads;

public class h_2 {
}
