/*
 * Keeps recipe titles in step with the name field by retitling recipe grids after each text
 * change.
 */
package app.ui.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

public final class NameTextWatcher implements TextWatcher {
    public final NameInputView owner;

    public NameTextWatcher(NameInputView nameInputView) {
        this.owner = nameInputView;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's whole current text rather than the changed range passed in.
        String string = this.owner.editText.getText().toString();
        ViewParent parent = this.owner.getParent();
        if (parent == null || !(parent instanceof ViewGroup)) {
            return;
        }
        ViewParent parent2 = ((ViewGroup) parent).getParent();
        // The grandparent must be a LinearLayout. A detached view, or any other grandparent, makes
        // the edit update nothing.
        if (parent2 == null || !(parent2 instanceof LinearLayout)) {
            return;
        }
        this.owner.updateRecipeTitles((LinearLayout) parent2, string);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
