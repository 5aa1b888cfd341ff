/*
 * Shows the chat input's send button while its field has any text and hides it when the field is
 * empty. onTextChanged reads the field's whole content, not the changed range, so a single space
 * counts as text.
 */
package app.chat.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class InputTextWatcher implements TextWatcher {
    public final ChatInputView chatInput;

    public InputTextWatcher(ChatInputView chatInput) {
        this.chatInput = chatInput;
    }

    @Override
    public final void afterTextChanged(Editable charSequence) {}

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ChatInputView chatInput = this.chatInput;
        if (chatInput.editText.getText().toString().length() > 0) {
            chatInput.sendButton.setVisibility(View.VISIBLE);
        } else {
            chatInput.sendButton.setVisibility(View.GONE);
        }
    }
}
