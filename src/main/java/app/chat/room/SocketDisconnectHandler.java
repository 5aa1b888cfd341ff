/*
 * On a socket disconnect event, logs the thread ID and posts a DisconnectNotifyRunnable, built
 * from the binder's UI listener, to MainThreadRunner. Unlike the connect handler, it sends nothing
 * over the socket.
 */
package app.chat.room;

import android.util.Log;

import app.task.DisconnectNotifyRunnable;

import events.EventEmitter;

import util.MainThreadRunner;

import java.util.Objects;

/**
 * ソケット切断イベントをUI側に通知するハンドラ。
 *
 * <p>ログを出力後、リスナーへの通知をメインスレッドで実行する。</p>
 */
public final class SocketDisconnectHandler implements EventEmitter.Listener {
    public final ChatSocketManager.ChatSocketListener listener;

    public SocketDisconnectHandler(ChatSocketBinder binder) {
        this.listener = binder;
    }

    /**
     * ソケット切断時のコールバック。
     *
     * @param args イベント引数（未使用）
     */
    @Override
    public final void onEvent(Object[] args) {
        ChatSocketBinder binder = (ChatSocketBinder) this.listener;
        binder.getClass();
        Log.i(ChatRoomManager.TAG, "[TID=" + android.os.Process.myTid() + "] didDisconnect");
        ChatRoomManager.ChatRoomListener roomListener = binder.listener;
        // A null listener throws here, so nothing is posted.
        Objects.requireNonNull(roomListener);
        MainThreadRunner.post(new DisconnectNotifyRunnable(roomListener, 5));
    }
}
