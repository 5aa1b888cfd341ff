/*
 * Adds 10dp left and right insets to every list item, plus a 10dp top inset on the first item and
 * a 10dp bottom inset on the last.
 */
package chatsearch.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration() {
        // 间距 10dp
        this.spacing = DisplayUtils.dpToPx(10);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();

        // 设置左右间距
        outRect.left = spacing;
        outRect.right = spacing;

        // 第一个 item 设置顶部间距，最后一个 item 设置底部间距
        if (position == 0) {
            // With a single item, position 0 is also the last, but this first branch wins, so that
            // item gets only the top inset.
            outRect.top = spacing;
        } else if (position == itemCount - 1) {
            outRect.bottom = spacing;
        }
    }
}
