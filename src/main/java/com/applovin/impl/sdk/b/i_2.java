/*
 * Dialog click listener that either forwards the click to a handler or cancels a fragment's
 * dialog, depending on a.
 */
package com.applovin.impl.sdk.b;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import addialogs.AdDialogFragment;

public final class i_2 implements DialogInterface.OnClickListener {

    // Selects which callback this instance runs.
    public final int a;
    public final Object b;

    public i_2(Object target, int which) {
        this.a = which;
        this.b = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.a) {
            case 0:
                b_2.b((b_2) this.b, dialogInterface, which);
                return;
            default:
                // Ignores the clicked dialog and button index and cancels the fragment's own
                // dialog, so the fragment must hold a dialog when the click arrives.
                DialogFragment dialogFragment = (AdDialogFragment) this.b;
                dialogFragment.getDialog().cancel();
                return;
        }
    }
}
