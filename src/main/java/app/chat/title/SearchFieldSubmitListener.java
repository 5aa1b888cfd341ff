/*
 * Sends the chat input's text when the keyboard's send action fires and a session exists, then
 * resets the input.
 */
package app.chat.title;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchFieldSubmitListener implements TextView.OnEditorActionListener
{
    public SearchFieldSubmitListener(ChatInputView chatInputView)
    {
        this.view = chatInputView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEND)
        {
            // Without a session the action is still consumed, so nothing is sent and the typed
            // text stays in place.
            if(this.view.session != null)
            {
                this.view.session.sendText(this.view.editText.getText().toString());
                this.view.resetInput();
            }
            return true;
        }
        return false;
    }

    public final ChatInputView view;
}
