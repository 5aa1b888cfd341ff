/*
 * One listener class serves two search-screen views, chosen by index. Index 0 makes the search
 * field focusable and focused with a visible cursor; any other index reloads the suggested tags.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CASearchActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final CASearchActivity activity;
    public final int index;

    public SearchClickListener(CASearchActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                CASearchActivity activity = this.activity;
                activity.searchInput.setCursorVisible(true);
                // Focusability is set before requestFocus, which returns false and does nothing on
                // a view that cannot take focus.
                activity.searchInput.setFocusable(true);
                activity.searchInput.setFocusableInTouchMode(true);
                activity.searchInput.requestFocus();
                break;
            }
            default: {
                CASearchActivity activity = this.activity;
                activity.loadSuggestTags();
                break;
            }
        }
    }
}
