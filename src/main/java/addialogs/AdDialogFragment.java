/*
 * Builds the alert dialog that offers free gems for watching an ad, with OK and Cancel buttons.
 * The OK handler is built from listener and the Cancel handler from this fragment. listener is
 * read when the dialog is created, so it must be set before then.
 */
package addialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.applovin.impl.sdk.b.g_2;
import com.applovin.impl.sdk.b.i_2;
import com.lanratix.craftmods.R;

import adcallbacks.RewardDialogListener;

// Offers a rewarded ad for diamonds ("rewardAmount"): watching goes to the listener (g_2, kind 1), cancel closes
// the dialog (i_2, kind 1)
public final class AdDialogFragment extends DialogFragment {
    public RewardDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.get_free_gems_title)
                .setMessage(R.string.get_free_gems_text)
                .setPositiveButton(android.R.string.ok, new g_2(listener, 1))
                .setNegativeButton(android.R.string.cancel, new i_2(this, 1))
                .create();
    }

    /**
     * dialog and which are ignored, and a null listener makes the click do nothing.
     */
    public static void handleClick(RewardDialogListener listener, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onWatchAd();
        }
    }
}
