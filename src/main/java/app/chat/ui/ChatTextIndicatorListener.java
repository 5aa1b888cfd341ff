/*
 * Forwards a retry tap on a text message's status indicator to the view's resend, which acts only
 * on stale messages.
 */
package app.chat.ui;

import com.lanratix.craftmods.chateditor.activity.indicatorview.CAChatMessageIndictorView;

public final class ChatTextIndicatorListener implements CAChatMessageIndictorView.RetryListener {

    public final ChatTextMessageView messageView;

    public ChatTextIndicatorListener(ChatTextMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final void onRetry() {
        messageView.resend();
    }
}
