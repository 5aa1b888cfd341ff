/*
 * Shows a toast for two server error codes using the app's string resources: -1026 for being
 * blocked and -1027 for banned messages. Any other code shows nothing. SocketDataHandler creates
 * it with the listener and the nonzero code it received.
 */
package app.chat.room;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.ChatActivityListener;

import util.DisplayUtils;

/**
 * サーバーからのエラーコードに応じたトーストを表示する Runnable。
 *
 * <p>コードが {@code -1026} ならブロック中、{@code -1027} ならメッセージ禁止の通知を表示する。
 * それ以外は何も表示しない。</p>
 */
public final class ChatErrorToastRunnable implements Runnable {
    public final int errorCode;
    public final ChatRoomManager.ChatRoomListener listener;

    public ChatErrorToastRunnable(ChatRoomManager.ChatRoomListener listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // The listener must be a ChatActivityListener whose outer field is a Context, or this cast
        // throws ClassCastException.
        Context context = ((ChatActivityListener) this.listener).outer;
        int code = this.errorCode;
        if (-1026 == code) {
            DisplayUtils.showToast(context, context.getString(R.string.blocked_by_this_user));
        } else if (-1027 == code) {
            DisplayUtils.showToast(context, context.getString(R.string.chat_message_banned));
        } else {
            context.getClass();
        }
    }
}
