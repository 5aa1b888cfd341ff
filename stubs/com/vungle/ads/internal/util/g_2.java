// Stand-in for the Vungle SDK's internal path provider.
package com.vungle.ads.internal.util;

public class g_2 {
    public static void a(String path, g_2 provider, callback.ResultCallback callback) {
    }
}
