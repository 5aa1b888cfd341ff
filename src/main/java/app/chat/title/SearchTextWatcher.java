/*
 * Watches the search input. On each change, it passes the full current text to the bar's listener
 * and refreshes the clear button.
 */
package app.chat.title;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher
{
    public SearchTextWatcher(SearchBarView searchBarView)
    {
        this.searchBar = searchBarView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (searchBar.listener != null)
        {
            // Sends the field's whole text, not just the changed range, so listeners never need to
            // track edits themselves.
            searchBar.listener.onTextChanged(searchBar.input.getText().toString());
        }
        searchBar.updateClearButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public final SearchBarView searchBar;
}
