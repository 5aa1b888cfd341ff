// Stand-in for Material Components' dropdown menu end icon delegate (package-private in the library): the text
// field's drop-down and whether its popup was showing, reflected by the end icon.
package dropdown;

import android.widget.AutoCompleteTextView;

public class DropdownIconDelegate {
    public final AutoCompleteTextView autoCompleteView;
    public boolean wasPopupShowing;
    public boolean iconChecked;

    public DropdownIconDelegate(AutoCompleteTextView autoCompleteView) {
        this.autoCompleteView = autoCompleteView;
    }

    /**
     * Only stores the flag; Material's delegate also cancels and restarts the icon's fade
     * animations when the flag changes.
     */
    public void setIconChecked(boolean checked) {
        this.iconChecked = checked;
    }
}
