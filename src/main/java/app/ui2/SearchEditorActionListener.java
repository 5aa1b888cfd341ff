/*
 * Starts a search when the keyboard submits the search field. A null category searches everything;
 * otherwise the search stays within that category.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanratix.craftmods.activity.CASearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final CASearchActivity searchActivity;

    public SearchEditorActionListener(CASearchActivity searchActivity) {
        this.searchActivity = searchActivity;

    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        CASearchActivity activity = searchActivity;
        // Accepts IME_NULL, search, send and done actions, plus any event carrying the Enter key
        // code.
        if ((actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_SEND) ||
            (actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        {
            if (activity.category == null) {
                activity.search(activity.searchInput.getText().toString());
            } else {
                activity.searchCategory(activity.searchInput.getText().toString());
            }
            // Returning true consumes the action; every other action returns false so the field
            // keeps its default handling.
            return true;
        }
        return false;
    }
}
