/*
 * Relays text changes from a NameComponent's edit field to propagateTitle; only onTextChanged does
 * any work.
 */
package app.ui.recipe;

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
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        NameComponent nc = owner;
        // It reads the owner's full current text rather than the changed span passed in s.
        String name = nc.editText.getText().toString();
        ViewParent parent = nc.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewParent grandParent = parent.getParent();
            // The search root is the grandparent, and only when it is a LinearLayout; with no such
            // ancestor, the new name is not propagated.
            if (grandParent != null && grandParent instanceof LinearLayout) {
                LinearLayout container = (LinearLayout) grandParent;
                nc.propagateTitle(container, name);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {}
}
