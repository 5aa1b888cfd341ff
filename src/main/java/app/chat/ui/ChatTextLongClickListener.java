/*
 * Opens the text message's action sheet on a long press of the bubble, and returns true so the
 * press is consumed.
 */
package app.chat.ui;

import android.view.View;

public final class ChatTextLongClickListener implements View.OnLongClickListener {

    public final ChatTextMessageView messageView;

    public ChatTextLongClickListener(ChatTextMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final boolean onLongClick(View view) {
        messageView.showMenu(messageView.chatMessage);
        return true;
    }
}
