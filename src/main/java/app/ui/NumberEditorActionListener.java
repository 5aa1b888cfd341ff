/*
 * Handles the keyboard's finish action for a NumberInputView by clamping its value into range,
 * writing it back, then hiding the soft keyboard.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class NumberEditorActionListener implements TextView.OnEditorActionListener {
    public final NumberInputView owner;
    public NumberEditorActionListener(NumberInputView w){
        this.owner = w;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to a done, send or null action, or any event with the Enter key code; returning
        // true marks the action consumed.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Lower bound is -maxValue when negatives are allowed, else minValue; e.g. maxValue
            // 100 with negatives turns -150 into -100.
            owner.setValue(Math.min(Math.max(owner.getValue(), owner.allowNegative ? -owner.maxValue : owner.minValue),this.owner.maxValue));

            View editText = this.owner.editText;
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            return true;
        }
        return false;
    }
}
