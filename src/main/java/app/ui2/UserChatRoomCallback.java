/*
 * Handles a chat-room lookup from CAUserActivity. Both outcomes hide progress; a failure shows the
 * network error toast, and a returned room is opened through the shared ChatRoomManager instance.
 */
package app.ui2;

import app.chat.room.ChatRoomManager;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatRoom;
import util.DisplayUtils;

public final class UserChatRoomCallback implements CACommunityServer.RoomListener {

    public final CAUserActivity activity;

    public UserChatRoomCallback(final CAUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(final Exception e) {
        this.activity.hideProgress();
        DisplayUtils.showToast(this.activity, this.activity.getString(R.string.network_error_tip));
    }

    @Override
    public final void onChatRoom(final CAChatRoom room) {
        this.activity.hideProgress();
        // The room is passed on as received, with no null check here.
        ChatRoomManager.INSTANCE.startChatRoom(room);
    }
}
