// Stand-in for the Vungle SDK's NativeAd$b (the native ad's presenter callbacks, named as the code imports it).
package com.vungle.ads;

public final class NativeAd$b {
    // The ad's deferred "loaded" callback: no ad, nothing to report.
    public static void c(NativeAd ad) {
    }

    // The ad's deferred "clicked" callback: no ad, nothing to open.
    public static void e(NativeAd ad) {
    }

    // The ad's deferred "impression" callback: no ad, nothing to count.
    public static void f(NativeAd ad) {
    }
}
