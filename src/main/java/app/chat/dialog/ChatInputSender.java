/*
 * Sends the typed text as a chat text message through ChatRoomManager, passing the input view's
 * pendingMessage with it, then clears the text field.
 */
package app.chat.dialog;

import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.serializable.CAChatMessage;

import app.chat.room.ChatRoomManager;

public final class ChatInputSender {
    public final CAChatActivity activity;

    public ChatInputSender(CAChatActivity activity) {
        this.activity = activity;
    }

    public final void sendText(String text) {
        CAChatActivity caChatActivity = this.activity;
        // A null or empty string sends nothing and keeps the field as it is; text made only of
        // spaces is still sent.
        if (text != null && 0 != text.length()) {
            ChatRoomManager.INSTANCE.sendNewMessage(text, null, null, caChatActivity.inputView.pendingMessage, CAChatMessage.CAChatMessageType.CAChatMessageTypeText);
            // The field is cleared only after a send, so skipped input stays on screen.
            caChatActivity.inputView.editText.setText("");
        }
    }
}
