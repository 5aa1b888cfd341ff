/*
 * Turns the delete-account dialog's buttons into actions. Closing finishes the activity.
 * Confirming sends a return-to-home-page broadcast and leaves the activity as it is.
 */
package app.deleteaccount;

import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.community.activity.deleteacountactivity.CADeleteAccountActivity;

import navigation.Callbacks;

public final class DeleteAccountDialogListener implements Callbacks.ActivityActions {
    public final CADeleteAccountActivity activity;

    public DeleteAccountDialogListener(final CADeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        // Close only finishes the activity and sends no broadcast.
        this.activity.finish();
    }

    @Override
    public final void onConfirm() {
        final CABroadcast.Action action = CABroadcast.Action.ReturnToHomePage;
        // The broadcast carries the action and null as its second argument.
        CABroadcast.sendBroadcast(action, null);
    }
}
