// Stand-in for the Vungle SDK's internal NativeAdPresenter: presents no ad.
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public class NativeAdPresenter {
    // A button of the presenter's confirm dialog: closes the dialog.
    public static void b(NativeAdPresenter presenter, DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
