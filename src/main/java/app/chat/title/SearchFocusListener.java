/*
 * Forwards focus changes of the search input to the bar's listener as gained or lost, and
 * refreshes the clear button in both cases.
 */
package app.chat.title;

import android.view.View;

public final class SearchFocusListener implements View.OnFocusChangeListener
{
    public SearchFocusListener(SearchBarView searchBarView)
    {
        this.searchBar = searchBarView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            if (searchBar.listener != null)
            {
                searchBar.listener.onFocusGained();
            }
            // The button refresh runs even when no listener is set.
            searchBar.updateClearButton();
        }
        else
        {
            if (searchBar.listener != null)
            {
                searchBar.listener.onFocusLost();
            }
            searchBar.updateClearButton();
        }
    }

    public final SearchBarView searchBar;
}
