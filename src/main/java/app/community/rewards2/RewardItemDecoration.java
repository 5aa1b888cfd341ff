/*
 * Spaces list items 10dp on the left, right and top, and pads the last item's bottom by 10dp plus
 * the navigation bar height.
 */
package app.community.rewards2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class RewardItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing = DisplayUtils.dpToPx(10);

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The base call zeroes the rect, so every item except the last keeps a bottom offset of 0.
        super.getItemOffsets(rect, view, recyclerView, state);

        int mpos = recyclerView.getChildAdapterPosition(view);

        rect.left = spacing;
        rect.right = spacing;
        rect.top = spacing;

        // Leave room below the last item for the navigation bar
        if (mpos == state.getItemCount() - 1) {
            rect.bottom = spacing + DisplayUtils.getNavigationBarHeight(view.getContext());
        }
    }
}
