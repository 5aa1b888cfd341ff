/*
 * Forwards a retry tap on an image message's status indicator to the view's resend, which acts
 * only on stale messages.
 */
package app.chat.ui;

import com.lanratix.craftmods.chateditor.activity.indicatorview.CAChatMessageIndictorView;

public final class ChatImageIndicatorListener implements CAChatMessageIndictorView.RetryListener {

    public final ChatImageMessageView messageView;

    public ChatImageIndicatorListener(ChatImageMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final void onRetry() {
        messageView.resend();
    }
}
