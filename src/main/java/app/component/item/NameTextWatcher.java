/*
 * Keeps recipe result titles in step with the name field. On each text change it reads the owner's
 * whole text, not just the changed range. It then passes the text to applyTitle on the ancestor
 * two levels up, provided that ancestor is a LinearLayout.
 */
package app.component.item;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

public final class NameTextWatcher implements TextWatcher {

    public final NameComponent owner;

    public NameTextWatcher(NameComponent owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        NameComponent directOwner = this.owner;
        String text = directOwner.editText.getText().toString();
        // This variable first holds the direct parent and becomes the grandparent on the next
        // step. If either level is missing or of another type, no title is updated.
        ViewParent grandParent = directOwner.getParent();
        if (grandParent != null && grandParent instanceof ViewGroup) {
            grandParent = ((ViewGroup)grandParent).getParent();
            if (grandParent != null && grandParent instanceof LinearLayout) {
                directOwner.applyTitle((LinearLayout)grandParent, text);
            }
        }
    }
}
