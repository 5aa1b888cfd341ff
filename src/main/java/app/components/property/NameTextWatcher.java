/*
 * Listens to a NameComponent's text and, on each change, sends the full current text to
 * updateRecipeResultTitles. The root it searches is the view's grandparent, and only when that
 * grandparent is a LinearLayout. The before-change and after-change callbacks do nothing.
 */
package app.components.property;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class NameTextWatcher implements TextWatcher {

  public final NameComponent view;

  public NameTextWatcher(NameComponent view) {
    this.view = view;
  }

  @Override
  public final void afterTextChanged(Editable editable) {

  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // The whole text is read from the view itself, so the callback's range arguments are not
    // needed.
    var editable = view.editText.getText().toString();
    var lEditText = view.getParent();
    // The search root is two levels up. If the parent is not a ViewGroup or the grandparent is not
    // a LinearLayout, no titles change.
    if (lEditText != null && lEditText instanceof ViewGroup) {
      var l = ((ViewGroup) lEditText).getParent();
      if (l != null && l instanceof LinearLayout) {
        view.updateRecipeResultTitles((LinearLayout) l, editable);
      }
    }
  }

}
