/*
 * Handles member-related action sheet picks for a chat, with the action constant fixed at
 * construction; the index is ignored. With 0 and 1 it opens the user-search screen or the
 * member-list screen. Before opening, it registers the activity in EditorTargets through a weak
 * reference, so that registry does not keep the activity alive. With any other value it asks the
 * server to remove the current user from the room, and ChatExitGroupCallback handles the reply.
 */
package app.chat.dialog;

import android.content.Intent;

import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatSearchUsersActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatUsersActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ui2.BaseActivity;
import util.EditorTargets;
import app.ui3.ActionSheet;

public final class ChatMemberListListener implements ActionSheet.OnItemSelectListener {
    public final int action;
    public final CAChatActivity activity;

    public ChatMemberListListener(CAChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        EditorTargets editorTargets = EditorTargets.INSTANCE;
        switch (this.action) {
            // The search screen gets the activity through listenerRef and gets the current room as
            // an intent extra under chatroom_details_screen.
            case 0:
                CAChatActivity caChatActivity = this.activity;
                editorTargets.listenerRef = new WeakReference(caChatActivity);
                Intent createIntent = BaseActivity.createIntent(caChatActivity, CAChatSearchUsersActivity.class, null, true);
                createIntent.putExtra("chatroom_details_screen", caChatActivity.chatRoom);
                caChatActivity.startActivity(createIntent);
                return;
            // The member-list screen instead gets the activity through chatRoomListener, with the
            // same room extra.
            case 1:
                CAChatActivity caChatActivity2 = this.activity;
                editorTargets.chatRoomListener = new WeakReference(caChatActivity2);
                Intent createIntent2 = BaseActivity.createIntent(caChatActivity2, CAChatUsersActivity.class, null, true);
                createIntent2.putExtra("chatroom_details_screen", caChatActivity2.chatRoom);
                caChatActivity2.startActivity(createIntent2);
                return;
            default:
                this.activity.showProgress(true);
                // The list holds one ID, the logged-in user's, so the removal takes only this user
                // out of the room.
                ArrayList arrayList = new ArrayList();
                CACommunityServer cACommunityServer = CACommunityServer.INSTANCE;
                arrayList.add(cACommunityServer.getUserId());
                cACommunityServer.removeUsers(arrayList, this.activity.chatRoom.roomID, new ChatExitGroupCallback(this.activity));
                return;
        }
    }
}
