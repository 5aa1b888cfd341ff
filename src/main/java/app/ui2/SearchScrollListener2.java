/*
 * Hides the search screen's soft keyboard whenever the results list changes scroll state, so
 * starting a scroll dismisses it; the new state value itself is not checked.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CASearchActivity;

public final class SearchScrollListener2 extends RecyclerView.OnScrollListener {

    public final CASearchActivity activity;

    public SearchScrollListener2(final CASearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int state) {
        final int DEFAULT_INDEX = CASearchActivity.DEFAULT_INDEX;
        this.activity.hideKeyboard();
    }
}
