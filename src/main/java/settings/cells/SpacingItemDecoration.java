/*
 * Adds bottom space under the last list item, sized as the navigation bar height plus 10dp, so the
 * final row can scroll clear of the bar. All other items keep the default offsets.
 */
package settings.cells;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int bottomSpacing;

    public SpacingItemDecoration() {
        this.bottomSpacing = DisplayUtils.dp(10);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Extra bottom space below the last item
        if (recyclerView.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            // Assigns rather than adds, so it replaces any bottom offset the super call set.
            rect.bottom = DisplayUtils.getNavigationBarHeight(view.getContext()) + this.bottomSpacing;
        }
    }
}
