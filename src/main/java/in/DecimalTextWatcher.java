/*
 * Trims a number field to two decimals once each edit is done.
 */
package in;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// Keeps a number field to at most two digits after the decimal point
public final class DecimalTextWatcher implements TextWatcher {
    public final EditText editText;

    public DecimalTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // text.length() - dot - 1 counts the digits after the dot: for "3.14159", dot is 1 and
        // five digits follow, so everything from index 4 is deleted, leaving "3.14".
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            // The delete calls afterTextChanged again, which then finds at most two decimals and
            // does nothing.
            s.delete(dot + 3, s.length());
        }
    }
}
