/*
 * Opens the image message's action sheet on long press with its bound message, and returns true so
 * the press counts as handled.
 */
package app.chat.ui;

import android.view.View;

public final class ChatImageLongClickListener implements View.OnLongClickListener {

    public final ChatImageMessageView messageView;

    public ChatImageLongClickListener(ChatImageMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final boolean onLongClick(View view) {
        messageView.showMenu(messageView.chatMessage);
        return true;
    }
}
