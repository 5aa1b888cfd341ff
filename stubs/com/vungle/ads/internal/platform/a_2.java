// Stand-in for the Vungle SDK's internal platform info (reads no app set id here).
package com.vungle.ads.internal.platform;

public class a_2 {
    public static void b(a_2 platform, com.google.android.gms.appset.AppSetIdInfo info) {
    }
}
