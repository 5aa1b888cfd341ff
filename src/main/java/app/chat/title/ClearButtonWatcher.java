/*
 * A text watcher for the chat input that shows the send button only while the input holds at least
 * one character, and hides it otherwise.
 */
package app.chat.title;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class ClearButtonWatcher implements TextWatcher
{
    public ClearButtonWatcher(ChatInputView chatInputView)
    {
        this.view = chatInputView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        // Reads the edit text's current content rather than the callback's sequence. An empty
        // field gives length 0 and hides the button.
        ChatInputView view = this.view;
        if (view.editText.getText().toString().length() > 0)
            view.sendButton.setVisibility(View.VISIBLE);
        else
            view.sendButton.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }

    public final ChatInputView view;
}
