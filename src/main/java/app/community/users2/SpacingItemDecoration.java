/*
 * Adds dp-scaled spacing around each list item, with extra bottom space on the last item so it
 * clears the navigation bar.
 */
package app.community.users2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final Rect padding;

    public SpacingItemDecoration(Rect padding) {
        // The given rect is read as dp values and converted to pixels once, here.
        this.padding = new Rect(DisplayUtils.dp(padding.left), DisplayUtils.dp(padding.top), DisplayUtils.dp(padding.right), DisplayUtils.dp(padding.bottom));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getClass();
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        outRect.top = padding.top;
        outRect.left = padding.left;
        outRect.right = padding.right;
        // Only the last item gets a bottom offset. For example, a bottom of 10 becomes dp(10) plus
        // the bar height; other items get nothing below.
        if (position == itemCount - 1) {
            outRect.bottom = padding.bottom + DisplayUtils.navBarHeight(view.getContext());
        }
    }
}
