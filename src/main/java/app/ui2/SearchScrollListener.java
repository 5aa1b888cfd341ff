/*
 * Hides the search screen's keyboard on every scroll state change of the results list, whether
 * scrolling starts, settles or stops.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CASearchActivity;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final CASearchActivity activity;

    public SearchScrollListener(CASearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        this.activity.hideKeyboard();
    }
}
