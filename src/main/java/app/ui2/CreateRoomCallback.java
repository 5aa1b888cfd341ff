/*
 * Listener for a chat-room creation request made from the create-entry screen. Both outcomes hide
 * the progress indicator and close the screen. Only a successful reply goes on to open the
 * returned room through the shared chat room manager.
 */
package app.ui2;

import app.chat.room.ChatRoomManager;
import com.lanratix.craftmods.activity.CACreateEntryActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatRoom;

public final class CreateRoomCallback implements CACommunityServer.RoomListener {
    public final CACreateEntryActivity activity;

    public CreateRoomCallback(CACreateEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        BaseActivity baseActivity = this.activity;
        baseActivity.hideProgress();
        baseActivity.finish();
    }

    @Override
    public final void onChatRoom(CAChatRoom room) {
        BaseActivity baseActivity = this.activity;
        baseActivity.hideProgress();
        baseActivity.finish();
        ChatRoomManager.INSTANCE.startChatRoom(room);
    }
}
