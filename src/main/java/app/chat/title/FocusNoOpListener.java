/*
 * A focus listener that ignores every focus change.
 */
package app.chat.title;

import android.view.View;

public final class FocusNoOpListener implements View.OnFocusChangeListener
{
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
