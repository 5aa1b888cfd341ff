package addialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.lanratix.craftmods.R;

import adcallbacks.RewardDialogListener;

// Offers a rewarded ad: "rewardAmount" diamonds for watching it
public final class AdDialogFragment extends DialogFragment {
    public RewardDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int rewardAmount = getArguments() != null ? getArguments().getInt("rewardAmount") : 0;
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.get_free_gems_title)
                .setMessage(R.string.get_free_gems_text)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onWatchAd(rewardAmount);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
