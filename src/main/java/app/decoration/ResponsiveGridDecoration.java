/*
 * Spaces WorkCardBase cards in a grid of 2 columns, or 4 on tablets and 5 on large tablets, and
 * splits the width the cards leave free into equal gaps. Row position sets the left and right
 * offsets. Every item gets a full gap on top unless includeTop is off for the first row, and items
 * among the last columnCount positions get a bottom gap.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui3.WorkCardBase;
import util.DisplayUtils;

public final class ResponsiveGridDecoration extends RecyclerView.ItemDecoration {
    public final boolean includeTop;

    public ResponsiveGridDecoration(boolean includeTop) {
        this.includeTop = includeTop;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int width = ((WorkCardBase) view).getInUseWidth();
        int itemCount = state.getItemCount();
        Context context = view.getContext();
        int columnCount = DisplayUtils.isTablet(view.getContext()) ? (DisplayUtils.isLargeScreen(view.getContext()) ? 5 : 4) : 2;
        int screenWidth = DisplayUtils.getScreenWidth(context);

        int spacing = (screenWidth - columnCount * width) / (columnCount + 1); // 总间隙平均分
        int halfSpacing = spacing / 2;

        // With 2 columns every position is either a row start or a row end, so the middle branch
        // is reached only on tablets.
        if (position % columnCount == 0) {
            // 行首：全局间距 + 半宽
            outRect.left = spacing;
            outRect.right = halfSpacing;
            outRect.top = spacing;
        } else if ((position + 1) % columnCount == 0) {
            // 行尾：半宽 + 全局间距
            outRect.left = halfSpacing;
            outRect.right = spacing;
            outRect.top = spacing;
        } else {
            // 中间项：均分半宽
            outRect.left = halfSpacing;
            outRect.right = halfSpacing;
            outRect.top = spacing;
        }

        if (!includeTop && position < columnCount)
            outRect.top = 0;

        // Example: with 5 columns and 12 items, positions 7 to 11 get a bottom gap, and that
        // includes positions 7 to 9 of the full second row.
        if (position >= itemCount - columnCount)
            outRect.bottom = spacing;
    }
}
