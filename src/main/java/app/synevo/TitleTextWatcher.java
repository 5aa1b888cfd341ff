/*
 * Text watcher that copies a NameComponent's current text into the recipe grids near it. It acts
 * only in onTextChanged, looking two levels up from the component.
 */
package app.synevo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

public final class TitleTextWatcher implements TextWatcher {

    public final NameComponent nameComponent;

    public TitleTextWatcher(NameComponent nameComponent) {
        this.nameComponent = nameComponent;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The whole current text is read from the edit box, not the changed range passed in.
        String name = nameComponent.editText.getText().toString();
        ViewParent parent = nameComponent.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewParent grandParent = ((ViewGroup)parent).getParent();
            // Titles are updated only when the grandparent is a LinearLayout, so a component not
            // yet attached, or placed elsewhere, changes nothing.
            if (grandParent != null && grandParent instanceof LinearLayout) {
                nameComponent.updateRecipeTitles((LinearLayout) grandParent, name);
            }
        }
    }
    @Override
    public void afterTextChanged(Editable editable) {}
}
