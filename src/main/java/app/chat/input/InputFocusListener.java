/*
 * Focus listener that ignores every focus change.
 */
package app.chat.input;

import android.view.View;

public final class InputFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean z) {}
}
