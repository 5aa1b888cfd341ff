// Stand-in for the Vungle SDK's internal ad loader's failure forwarding.
package com.vungle.ads.internal.load;

public class b_2$a {
    public static void b(com.vungle.ads.internal.load.b_2 loader, Throwable error, com.vungle.ads.internal.load.LoadListener listener) {
    }
}
