/*
 * Finishes leaving or dismissing a chat once the server confirms it. It posts an empty-text exit
 * message listing only the current user, broadcasts ChatClosed and finishes the activity. A
 * failure changes nothing on screen.
 */
package app.chat.dialog;

import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatMessage;

import java.util.ArrayList;

import app.chat.room.ChatRoomManager;

public final class ExitChatRequestCallback implements CACommunityServer.CommunityCallback {
    public final CAChatActivity activity;

    public ExitChatRequestCallback(CAChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
    }

    @Override
    public final void onSuccess() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(CACommunityServer.INSTANCE.getCurrentUser());
        ChatRoomManager chatRoomManager = ChatRoomManager.INSTANCE;
        chatRoomManager.sendNewMessage("", arrayList, null, null, CAChatMessage.CAChatMessageType.CAChatMessageTypeExit);
        CABroadcast.INSTANCE.sendBroadcast(CABroadcast.Action.ChatClosed, null);
        // Finishing comes after the message and the broadcast, so both go out before the screen
        // closes.
        this.activity.finish();
    }
}
