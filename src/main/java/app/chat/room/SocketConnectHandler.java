/*
 * On a socket connect event, logs the thread ID and sends "enter" for the current room through the
 * binder's room manager. It then posts an a1_2 built from the UI listener to MainThreadRunner. The
 * enter emit runs on the thread that delivered the event.
 */
package app.chat.room;

import android.util.Log;

import androidx.appcompat.widget.a1_2;

import events.EventEmitter;

import util.MainThreadRunner;

import java.util.Objects;

/**
 * ソケット接続成功イベントをUI側に通知するハンドラ。
 *
 * <p>ログを出力後、ChatRoomManager からルームへの入室を送信し、
 * リスナーへの通知をメインスレッドで実行する。</p>
 */
public final class SocketConnectHandler implements EventEmitter.Listener {
    public final ChatSocketManager.ChatSocketListener listener;

    public SocketConnectHandler(ChatSocketBinder binder) {
        this.listener = binder;
    }

    /**
     * ソケット接続時のコールバック。
     *
     * @param args イベント引数（未使用）
     */
    @Override
    public final void onEvent(Object[] args) {
        ChatSocketBinder binder = (ChatSocketBinder) this.listener;
        binder.getClass();
        Log.i(ChatRoomManager.TAG, "[TID=" + android.os.Process.myTid() + "] didConnect");
        binder.roomManager.sendEnterOrLeave(true);
        ChatRoomManager.ChatRoomListener roomListener = binder.listener;
        // A missing listener throws here before anything is posted, after "enter" has already been
        // emitted.
        Objects.requireNonNull(roomListener);
        MainThreadRunner.post(new a1_2(roomListener, 27));
    }
}
