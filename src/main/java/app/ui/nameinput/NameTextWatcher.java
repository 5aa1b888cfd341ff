/*
 * Mirrors a NameInputView's text into recipe result titles by reacting only in onTextChanged. Each
 * edit reads the view's whole text and passes the view's grandparent to updateRecipeResultTitles
 * when that grandparent is a LinearLayout. The other two TextWatcher callbacks are empty.
 */
package app.ui.nameinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class NameTextWatcher implements TextWatcher {

    public final NameInputView view;

    public NameTextWatcher(NameInputView view) {
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    // 重写onTextChanged方法，在编辑框文本修改时调用
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the complete current text, so an edit turning "Sword" into "Swords" sends
        // "Swords".
        var editable = view.editText.getText().toString();
        var lEditText = view.getParent();
        // Climbs parent then grandparent. Any other arrangement, or a view not yet attached, skips
        // the update.
        if (lEditText != null && lEditText instanceof ViewGroup) {
            var l = ((ViewGroup) lEditText).getParent();
            if (l != null && l instanceof LinearLayout) {
                view.updateRecipeResultTitles((LinearLayout) l, editable);
            }
        }
    }

}
