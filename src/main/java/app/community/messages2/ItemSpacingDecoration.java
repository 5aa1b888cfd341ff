/*
 * RecyclerView decoration that gives each item a 10dp gap on the left, right and top. The last
 * item also gets a bottom gap of the bottom inset plus 10dp.
 */
package app.community.messages2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public ItemSpacingDecoration() {
        spacing = DisplayUtils.dp(10.0f);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The base call zeroes the rect, so every item that misses the last-item case keeps a
        // bottom offset of 0.
        super.getItemOffsets(rect, view, recyclerView, state);

        int position = recyclerView.getChildAdapterPosition(view);
        int lastPosition = state.getItemCount() - 1;

        rect.left = spacing;
        rect.right = spacing;
        rect.top = spacing;

        // The last item also keeps clear of the bottom inset
        if (position != 0) {
            if (position == lastPosition) {
                rect.bottom = DisplayUtils.getBottomInset(view.getContext()) + spacing;
            }
        }
    }
}
