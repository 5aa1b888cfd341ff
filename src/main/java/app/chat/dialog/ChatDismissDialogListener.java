/*
 * Turns a pick in a chat action sheet into a room action chosen by the constant given at
 * construction; the selected index is never read. With 0 it closes the room. With 1 it opens a
 * second sheet asking to confirm dismissing the group. Any other value toggles mute.
 */
package app.chat.dialog;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.CAChatActivity;

import app.ui3.ActionSheet;

public final class ChatDismissDialogListener implements ActionSheet.OnItemSelectListener {
    public final int action;
    public final CAChatActivity activity;

    public ChatDismissDialogListener(CAChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        switch (this.action) {
            case 0:
                this.activity.closeRoom();
                return;
            case 1:
                CAChatActivity caChatActivity = this.activity;
                ActionSheet actionSheet = new ActionSheet(caChatActivity);
                actionSheet.createDialog();
                actionSheet.setTitle(caChatActivity.getString(R.string.chat_dismiss_group_title));
                // The action value 2 sends ChatDismissGroupListener into its default branch, so
                // picking this confirmation item issues the dismiss request to the server.
                actionSheet.addItem(caChatActivity.getString(R.string.chat_dismiss), new ChatDismissGroupListener(caChatActivity, 2));
                actionSheet.showSheet();
                return;
            default:
                this.activity.toggleMute();
                return;
        }
    }
}
