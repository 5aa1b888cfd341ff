// Stand-in for the AppLovin SDK's internal postback request.
package com.applovin.impl.sdk.network;

public class h_2 {
}
