/*
 * Handles a two-way action sheet pick in a chat, chosen by the constant fixed at construction; the
 * index is ignored. With 0 it registers the activity weakly as EditorTargets' chatRoomListener. It
 * then opens the member-list screen with the current room under chatroom_details_screen. Any other
 * value closes the room.
 */
package app.chat.dialog;

import android.content.Intent;

import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatUsersActivity;

import java.lang.ref.WeakReference;

import app.ui3.ActionSheet;
import app.ui2.BaseActivity;
import util.EditorTargets;

public final class ChatUsersOpenListener implements ActionSheet.OnItemSelectListener {
    public final int action;
    public final CAChatActivity activity;

    public ChatUsersOpenListener(CAChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        switch (this.action) {
            case 0:
                CAChatActivity caChatActivity = this.activity;
                EditorTargets.INSTANCE.chatRoomListener = new WeakReference(caChatActivity);
                Intent createIntent = BaseActivity.createIntent(caChatActivity, CAChatUsersActivity.class, null, true);
                createIntent.putExtra("chatroom_details_screen", caChatActivity.chatRoom);
                caChatActivity.startActivity(createIntent);
                return;
            default:
                this.activity.closeRoom();
                return;
        }
    }
}
