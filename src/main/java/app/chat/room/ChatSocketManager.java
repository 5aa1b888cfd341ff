/*
 * Singleton holding the shared socket, which may be null. Callers check both the socket and its
 * connection before emitting.
 */
package app.chat.room;

import io.socket.client.Socket;

/**
 * Socket.IO 接続を保持するシングルトンクラス。
 */
public final class ChatSocketManager {
    public static final ChatSocketManager INSTANCE = new ChatSocketManager();
    public Socket socket;
    public static final String TAG = ChatSocketManager.class.getSimpleName();

    public interface ChatSocketListener {}
}
