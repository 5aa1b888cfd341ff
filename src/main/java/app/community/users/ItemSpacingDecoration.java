/*
 * Offsets items placed side by side: every item gets the configured top and bottom padding, the
 * first item gets the left padding, and each later item gets a 4 dp gap on its left, with the last
 * one also taking the right padding.
 */
package app.community.users;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final Rect padding;
    public final int spacing;

    /**
     * rect holds dp values; each side is converted with DisplayUtils.dp before use.
     */
    public ItemSpacingDecoration(Rect rect) {
        this.spacing = DisplayUtils.dp(4);
        this.padding =
                new Rect(
                        DisplayUtils.dp(rect.left),
                        DisplayUtils.dp(rect.top),
                        DisplayUtils.dp(rect.right),
                        DisplayUtils.dp(rect.bottom));
    }

    @Override
    public final void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final int itemPosition = parent.getChildAdapterPosition(view);
        final int itemCount = state.getItemCount();

        outRect.top = this.padding.top;
        outRect.bottom = this.padding.bottom;

        // Position 0 is checked first, so a list with one item gets the left padding but no right
        // padding. With three items, positions 1 and 2 get the 4 dp gap and only position 2 gets
        // the right padding.
        if (itemPosition == 0) {
            outRect.left = this.padding.left;
        } else if (itemPosition == itemCount - 1) {
            outRect.right = this.padding.right;
            outRect.left = this.spacing;
        } else {
            outRect.left = this.spacing;
        }
    }
}
