// Stand-in for the AppLovin SDK's internal consent dialog (its button and dismiss actions; no dialog is shown here).
package com.applovin.impl.sdk.b;

public class b_2 {
    public static void b(b_2 dialog, android.content.DialogInterface dialogInterface, int which) {
    }

    public static void c(b_2 dialog, android.content.DialogInterface dialogInterface, int which) {
    }

    public static void d(b_2 dialog) {
    }

    public static void e(b_2 dialog, com.applovin.impl.sdk.ad.e_2 ad, Runnable then) {
    }

    /** Runs the dialog's action. */
    public static void f(Runnable action, android.content.DialogInterface dialogInterface, int which) {
        action.run();
    }
}
