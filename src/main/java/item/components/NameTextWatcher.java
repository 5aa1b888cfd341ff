/*
 * Keeps recipe result titles in step with a name field. On every text change it reads the owner's
 * full text, not the changed fragment, and when the owner's grandparent is a LinearLayout it walks
 * that layout and all nested groups through updateRecipeTitles. With a shallower parent chain
 * nothing is updated, and the before and after callbacks do nothing.
 */
package item.components;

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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = owner.editText.getText().toString();

        if (owner.getParent() != null && owner.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) owner.getParent();

            if (parent.getParent() != null && parent.getParent() instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) parent.getParent();
                owner.updateRecipeTitles(linearLayout, name);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing
    }
}
