/*
 * Spaces preview tiles 10 dp apart by giving every item left, top and bottom offsets, plus a right
 * offset for the last item.
 */
package preview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing = DisplayUtils.dpToPx(10);

    @Override 
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        recyclerView.getClass();
        int position = recyclerView.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        int i = this.spacing;
        rect.left = i;
        rect.top = i;
        rect.bottom = i;
        // With 5 items, only position 4 gets right spacing; a single item at position 0 gets none,
        // because position 0 is excluded.
        if (position == 0 || position != itemCount - 1) {
            return;
        }
        rect.right = i;
    }
}
