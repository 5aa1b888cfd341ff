/*
 * Sends the keyboard's send action, code 4 (IME_ACTION_SEND), to submit and consumes it; other
 * actions return false for default handling.
 */
package app.chat.input;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SendActionListener implements TextView.OnEditorActionListener {
    public final ChatInputView chatInput;

    public SendActionListener(ChatInputView chatInput) {
        this.chatInput = chatInput;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 4) {
            chatInput.submit();
            return true;
        }
        return false;
    }
}
