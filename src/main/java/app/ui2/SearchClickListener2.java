/*
 * Click handler for the search screen, selected by a mode number. Mode 0 empties the search box,
 * and any other mode reruns a search with the word carried by a tapped history chip.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CASearchActivity;

import app.ui3.SearchHistoryChip;

public final class SearchClickListener2 implements View.OnClickListener {
    public final CASearchActivity activity;
    public final int mode;

    public SearchClickListener2(CASearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        CASearchActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.searchInput.setText("");
                return;
            default:
                // Run the search again with the tapped history word
                String word = view instanceof SearchHistoryChip ? ((SearchHistoryChip) view).getHistorySearchWord() : null;
                // A view that is not a history chip yields null here, so the click does nothing;
                // an empty word is skipped the same way.
                if (word == null || word.length() == 0) {
                    return;
                }
                activity.hideTagList();
                View suggestLayout = activity.suggestLayout;
                if (suggestLayout != null) {
                    // 8 is View.GONE, so the suggestion area is hidden while results show.
                    suggestLayout.setVisibility(8);
                }
                activity.searchInput.setText(word);
                // Setting the selection at the word's length puts the caret after the last
                // character, for example at 5 for "stone", and the cursor is then hidden.
                activity.searchInput.setSelection(word.length());
                activity.searchInput.setCursorVisible(false);
                // With no category set, the general search runs; otherwise the category-specific
                // search is used with the same word.
                if (activity.category == null) {
                    activity.search(word);
                    return;
                } else {
                    activity.searchCategory(word);
                    return;
                }
        }
    }
}
