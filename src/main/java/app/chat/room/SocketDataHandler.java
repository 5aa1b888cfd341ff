/*
 * Handles incoming socket data. The first argument's text is logged and parsed as JSON, and its
 * integer code chooses the work posted to MainThreadRunner. For code 0, the result string is
 * parsed into a CAChatMessage and a ResultDispatchRunnable is posted. Any other code posts a
 * ChatErrorToastRunnable, which shows text only for -1026 and -1027. Any parse failure is printed
 * and nothing is posted.
 */
package app.chat.room;

import android.util.Log;

import com.lanratix.craftmods.serializable.CAChatMessage;

import addon.paths.JsonFileWriter;

import app.chat.title.ResultDispatchRunnable;

import events.EventEmitter;

import org.json.JSONObject;

import util.MainThreadRunner;

/**
 * チャットメッセージのデータ受信を処理するハンドラ。
 *
 * <p>受信した JSON の {@code code} が 0 なら {@code result} をメッセージとして解析し
 * {@code ResultDispatchRunnable} でリスナーに渡す。0 以外なら {@code ChatErrorToastRunnable}
 * でエラーコードに応じたトーストを表示する。いずれもメインスレッドで実行する。</p>
 *
 * <p>解析中に例外が発生した場合はスタックトレースを出力してエラーを報告する。</p>
 */
public final class SocketDataHandler implements EventEmitter.Listener {
    public final ChatSocketManager.ChatSocketListener listener;

    public SocketDataHandler(ChatSocketBinder binder) {
        this.listener = binder;
    }

    /**
     * ソケットデータ受信時のコールバック。
     *
     * @param args イベント引数（先頭が JSON テキスト）
     */
    @Override
    public final void onEvent(Object[] args) {
        Throwable error;
        // args must hold a non-null first element. An empty array or a null first element throws
        // before the try block, so this method does not catch it.
        String data = args[0].toString();
        ChatSocketBinder binder = (ChatSocketBinder) this.listener;
        binder.getClass();
        Log.i(ChatRoomManager.TAG, "[TID=" + android.os.Process.myTid() + "] didReceiveData: " + data);
        try {
            JSONObject json = new JSONObject(data);
            // A missing or non-numeric code throws JSONException, which is caught below, so
            // nothing is posted.
            int code = json.getInt("code");
            ChatRoomManager.ChatRoomListener roomListener = binder.listener;
            try {
                if (code != 0) {
                    MainThreadRunner.post(new ChatErrorToastRunnable(roomListener, code));
                    return;
                } else {
                    // For code 0 the result field must be present and must parse. Otherwise
                    // control ends in the shared error path and no message reaches the listener.
                    CAChatMessage message = (CAChatMessage) JsonFileWriter.fromJson(CAChatMessage.class, json.getString("result"));
                    MainThreadRunner.post(new ResultDispatchRunnable(20, roomListener, message));
                    return;
                }
            } catch (Exception e) {
                error = e;
            }
        } catch (Exception e2) {
            error = e2;
        }
        // Both catch blocks end here. The error is printed and d_2.e is called.
        error.printStackTrace();
        aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
    }
}
