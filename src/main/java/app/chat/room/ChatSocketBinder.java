/*
 * Binds a room manager to a UI listener for the socket event handlers. Those handlers store it as
 * a ChatSocketListener and cast it back to read both fields.
 */
package app.chat.room;

import com.lanratix.craftmods.chateditor.activity.ChatActivityListener;

/**
 * ソケットのイベントハンドラと ChatRoomManager・UI リスナーを結び付けるオブジェクト。
 *
 * <p>ルームマネージャとリスナーの参照だけを保持し、各 *Handler クラスが参照する。</p>
 */
public final class ChatSocketBinder implements ChatSocketManager.ChatSocketListener {
    public final ChatRoomManager roomManager;
    public final ChatRoomManager.ChatRoomListener listener;

    public ChatSocketBinder(ChatRoomManager roomManager, ChatActivityListener listener) {
        this.roomManager = roomManager;
        this.listener = listener;
    }
}
