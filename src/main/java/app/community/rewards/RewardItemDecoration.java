/*
 * Sets per-item offsets in a RecyclerView: every item gets the same spacing on its left, right and
 * top, and a last item that is not also the first gets it below as well.
 */
package app.community.rewards;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class RewardItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public RewardItemDecoration() {
        this.spacing = DisplayUtils.dp(0);
    }

    @Override
    public final void getItemOffsets(
            Rect outRect, View child,
            RecyclerView parent, RecyclerView.State state) {
        // The superclass sets outRect to zero first, so bottom stays zero for any item the branch
        // below skips.
        super.getItemOffsets(outRect, child, parent, state);

        final int itemPosition = parent.getChildAdapterPosition(child);
        final int itemCount = state.getItemCount();

        outRect.left = this.spacing;
        outRect.right = this.spacing;
        outRect.top = this.spacing;

        // Last item, unless it is also the first.
        if (itemPosition != 0 && itemPosition == itemCount - 1) {
            outRect.bottom = this.spacing;
        }
    }
}
