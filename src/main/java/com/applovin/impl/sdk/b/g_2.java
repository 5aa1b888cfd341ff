/*
 * Dialog click listener that forwards each click, with the dialog and button index, to one of two
 * handlers chosen by a, casting the stored target to that handler's type.
 */
package com.applovin.impl.sdk.b;

import android.content.DialogInterface;

import adcallbacks.RewardDialogListener;
import addialogs.AdDialogFragment;

public final class g_2 implements DialogInterface.OnClickListener {

    // Selects which callback this instance runs.
    public final int a;
    /**
     * Must be a Runnable when a is 0 and a RewardDialogListener for any other value.
     */
    public final Object b;

    public g_2(Object target, int which) {
        this.a = which;
        this.b = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.a) {
            case 0:
                b_2.f((Runnable) this.b, dialogInterface, which);
                return;
            default:
                AdDialogFragment.handleClick((RewardDialogListener) this.b, dialogInterface, which);
                return;
        }
    }
}
