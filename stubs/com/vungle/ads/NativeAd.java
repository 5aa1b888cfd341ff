// Stand-in for the Vungle SDK's NativeAd: no native ad is ever loaded.
package com.vungle.ads;

public class NativeAd extends BaseAd {
}
