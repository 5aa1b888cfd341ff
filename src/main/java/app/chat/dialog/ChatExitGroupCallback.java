/*
 * Handles the server's reply after the current user asks to leave a group chat. Both outcomes
 * first hide the progress shown when the request began. On failure it shows a toast. On success it
 * stores the returned room as ChatRoomManager's current room and refreshes the activity. It then
 * posts an exit message, broadcasts ChatClosed and closes the screen.
 */
package app.chat.dialog;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CAChatRoom;

import java.util.ArrayList;

import app.chat.room.ChatRoomManager;
import util.DisplayUtils;

public final class ChatExitGroupCallback implements CACommunityServer.RoomListener {
    public final CAChatActivity activity;

    public ChatExitGroupCallback(CAChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        this.activity.hideProgress();
        DisplayUtils.showToast(this.activity, this.activity.getString(R.string.chat_exit_group_fail));
    }

    @Override
    public final void onChatRoom(CAChatRoom caChatRoom) {
        this.activity.hideProgress();
        // The current room is replaced before refreshRoom, so the refresh sees the room as the
        // server returned it.
        ChatRoomManager.INSTANCE.currentRoom = caChatRoom;
        this.activity.refreshRoom();
        // The exit message carries empty text, and its user list holds only the current user, the
        // one who left.
        ArrayList arrayList = new ArrayList();
        arrayList.add(CACommunityServer.INSTANCE.getCurrentUser());
        ChatRoomManager.INSTANCE.sendNewMessage("", arrayList, null, null, CAChatMessage.CAChatMessageType.CAChatMessageTypeExit);
        CABroadcast.INSTANCE.sendBroadcast(CABroadcast.Action.ChatClosed, null);
        // Finishing comes last, so the message and the broadcast are sent while the activity still
        // exists.
        this.activity.finish();
    }
}
