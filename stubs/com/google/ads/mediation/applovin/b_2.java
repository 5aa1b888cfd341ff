// Stand-in for a small class of the AppLovin adapter of Google Mobile Ads: a named marker object.
package com.google.ads.mediation.applovin;

public final class b_2 {
    public final String a;

    public b_2(String name) {
        this.a = name;
    }

    @Override
    public String toString() {
        return "<" + this.a + ">";
    }
}
