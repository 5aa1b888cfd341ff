// Stand-in for the Vungle SDK's BaseAd: no ad is ever loaded.
package com.vungle.ads;

public abstract class BaseAd {
    // The ad's deferred load callback: nothing was loaded, so there is nothing to report as loaded.
    public static void b(BaseAd ad) {
    }
}
