// Stand-in for the Vungle SDK's internal activity helper.
package com.vungle.ads.internal.util;

public class a_2 {
    public static void a(a_2 helper) {
    }
}
