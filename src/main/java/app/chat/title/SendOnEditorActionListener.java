/*
 * Submits the owning title editor when the keyboard's Done action fires and returns true to
 * consume the action; other actions return false so that default handling runs.
 */
package app.chat.title;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SendOnEditorActionListener implements TextView.OnEditorActionListener {
    public final TitleEditView owner;

    public SendOnEditorActionListener(TitleEditView titleEditView) {
        owner = titleEditView;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        owner.submit();
        return true;
    }
}
