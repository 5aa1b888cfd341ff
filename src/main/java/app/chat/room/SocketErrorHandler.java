/*
 * Logs the first event argument's text as an error under ChatSocketManager's tag. It holds no
 * binder, so nothing reaches the UI.
 */
package app.chat.room;

import android.util.Log;

import events.EventEmitter;

/**
 * ソケットエラーイベントを受信するハンドラ。
 *
 * <p>エラーメッセージをログに記録するだけで、UI への通知は行わない。</p>
 */
public final class SocketErrorHandler implements EventEmitter.Listener {

    /**
     * ソケットエラー時のコールバック。ログを記録する。
     *
     * @param args イベント引数
     */
    @Override
    public final void onEvent(Object[] args) {
        String message = args[0].toString();
        Log.e(ChatSocketManager.TAG, message);
    }
}
