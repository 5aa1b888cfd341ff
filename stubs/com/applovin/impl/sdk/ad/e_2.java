// Stand-in for the AppLovin SDK's internal ad.
package com.applovin.impl.sdk.ad;

public class e_2 {
}
