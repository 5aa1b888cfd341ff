/*
 * Runs the confirmed dismiss-group step, or a mute toggle, from an action sheet pick, using the
 * action constant fixed at construction. The index argument is ignored. In the default branch it
 * shows progress and queues a dismiss request for the activity's room. ExitChatRequestCallback
 * handles the result.
 */
package app.chat.dialog;

import androidx.appcompat.widget.s0_2;

import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

import app.community.listener.CommunityResultForwarder;
import app.community.listener.SimpleResultListener;
import network.NetworkRequester;
import app.ui3.ActionSheet;

public final class ChatDismissGroupListener implements ActionSheet.OnItemSelectListener {
    public final int action;
    public final CAChatActivity activity;

    public ChatDismissGroupListener(CAChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        switch (this.action) {
            // Actions 0 and 1 behave the same, and both toggle mute.
            case 0:
                this.activity.toggleMute();
                return;
            case 1:
                this.activity.toggleMute();
                return;
            default:
                this.activity.showProgress(true);
                CACommunityServer cACommunityServer = CACommunityServer.INSTANCE;
                String roomID = this.activity.chatRoom.roomID;
                ExitChatRequestCallback callback = new ExitChatRequestCallback(this.activity);
                // The request is only queued when a user is logged in and the room has an ID;
                // otherwise nothing is sent and no callback ever runs.
                if (cACommunityServer.isLoggedIn() && roomID != null) {
                    // The path starts with ca_dismiss_chat_group?user_id= and ends with &room_id=
                    // followed by the room ID; CACommunityServer.buildUrl turns it into the full
                    // address.
                    String url = s0_2.r(s0_2.e(cACommunityServer, new StringBuilder("ca_dismiss_chat_group?user_id=")), "&room_id=", roomID);
                    // Both wrappers share one ExitChatRequestCallback and tag 3, so on success
                    // that callback posts the exit message and finishes the activity.
                    NetworkRequester.INSTANCE.enqueue(CACommunityServer.buildUrl(url), new CommunityResultForwarder(callback, 3), new SimpleResultListener(callback, 3));
                }
                return;
        }
    }
}
