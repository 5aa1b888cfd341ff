/*
 * Spaces user cards in a RecyclerView by 10dp on the left, right and top of each item.
 */
package blockedlist;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class CommunityUserSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();

        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing;

        if (position == count - 1) {
            // Only the last item gets a bottom offset, the navigation bar height plus 10dp, so it
            // can scroll clear of the bar; super has already zeroed the bottom for every other
            // item.
            outRect.bottom = DisplayUtils.navigationBarHeight(view.getContext()) + spacing;
        }
    }

    public final int spacing;

    public CommunityUserSpacingDecoration() {
        spacing = DisplayUtils.dpInt(10);
    }
}
