/*
 * Handles the reply to a chat-room request from the main screen. Both outcomes hide the progress
 * indicator, and a failure is otherwise ignored. A received room is opened through the shared chat
 * room manager, and the main screen is not finished.
 */
package app.ui2;

import app.chat.room.ChatRoomManager;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatRoom;

public final class RoomJoinCallback implements CACommunityServer.ChatRoomCallback {
    public final CAMainActivity activity;

    public RoomJoinCallback(CAMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        this.activity.hideProgress();
    }

    @Override
    public final void onChatRoom(CAChatRoom room) {
        this.activity.hideProgress();
        ChatRoomManager.INSTANCE.startChatRoom(room);
    }
}
