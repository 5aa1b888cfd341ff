package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CASearchActivity;

public final class SearchScrollListener extends RecyclerView.r_2 {
    public final CASearchActivity activity;

    public SearchScrollListener(CASearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int state, RecyclerView recyclerView) {
        this.activity.hideKeyboard();
    }
}
