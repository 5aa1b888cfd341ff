/*
 * Handles the keyboard's search action for SearchBarView. It reports the current text to the
 * listener as a text change, a search and a finished search, in that order, then hides the
 * keyboard.
 */
package app.chat.title;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchBarSubmitListener implements TextView.OnEditorActionListener
{
    public SearchBarSubmitListener(SearchBarView searchBarView)
    {
        this.searchBar = searchBarView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            if (searchBar.listener != null)
            {
                String searchText = searchBar.input.getText().toString();

                searchBar.listener.onTextChanged(searchText);
                searchBar.listener.onSearch(searchText);
                searchBar.listener.onSearchFinished();
            }

            // The keyboard is hidden even when no listener is set.
            searchBar.hideKeyboard();
            return true;
        }
        // Other actions return false so the default editor handling still runs.
        return false;
    }

    public final SearchBarView searchBar;
}
