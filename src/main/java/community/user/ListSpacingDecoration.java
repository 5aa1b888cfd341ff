/*
 * Sets per-item offsets in a RecyclerView list. Every item gets topSpace above it. The first item
 * gets space on its left, the last gets topSpace on its left and space on its right, and the
 * others get topSpace on the left. For example, with space 16, topSpace 8 and three items, the
 * left gaps are 16, 8 and 8, and the last item has a right gap of 16.
 */
package community.user;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int space;

    public final int topSpace;

    public ListSpacingDecoration(int space, int topSpace) {
        this.space = space;
        this.topSpace = topSpace;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position reports -1, which normally falls into the middle case.
        int itemCount = state.getItemCount();

        outRect.top = topSpace;

        // The outer edges of the list get the wider spacing
        if (position == 0) {
            // A one-item list takes only this branch, so its single item gets no right offset.
            outRect.left = space;
        } else if (position == itemCount - 1) {
            outRect.left = topSpace;
            outRect.right = space;
        } else {
            outRect.left = topSpace;
        }

    }
}
