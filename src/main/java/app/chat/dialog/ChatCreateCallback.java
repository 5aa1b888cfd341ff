/*
 * Receives the server's reply to a chat-room creation request on behalf of one CAChatActivity. On
 * failure it shows the create-chat-failed toast. On success it puts the new room on the activity,
 * loads its history, refreshes the title and opens the socket. It then writes a cache entry for
 * that room, stamped with the current time.
 */
package app.chat.dialog;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheItem;
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheManager;
import com.lanratix.craftmods.serializable.CAChatRoom;

import util.DisplayUtils;

public final class ChatCreateCallback implements CACommunityServer.RoomListener {
    public final CAChatActivity activity;

    public ChatCreateCallback(CAChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        DisplayUtils.showToast(this.activity, this.activity.getString(R.string.create_chat_fail));
    }

    @Override
    public final void onChatRoom(CAChatRoom caChatRoom) {
        CAChatActivity caChatActivity = this.activity;
        // Set first, because the cache key at the end of this method is read back from the
        // activity's chatRoom.
        caChatActivity.chatRoom = caChatRoom;
        caChatActivity.loadHistory(true);
        caChatActivity.updateTitle();
        caChatActivity.connectSocket();
        // Only the timestamp is filled in, so the entry records when the room was created on this
        // device and nothing else.
        CAChatRoomCacheItem cAChatRoomCacheItem = new CAChatRoomCacheItem();
        cAChatRoomCacheItem.timestamp = System.currentTimeMillis();
        CAChatRoomCacheManager.getInstance().put(cAChatRoomCacheItem, caChatActivity.chatRoom.roomID);
    }
}
