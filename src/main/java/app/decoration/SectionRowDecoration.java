/*
 * Spaces WorkCard2 cards across 2, 4 or 5 columns, chosen by the tablet and large-screen checks,
 * and shares the free screen width as equal gaps between and beside the cards. Unlike the other
 * column-based decorations, it adds no top offset and instead puts a fixed 29 px gap below every
 * item.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui3.WorkCard2;
import util.DisplayUtils;

public final class SectionRowDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int width = ((WorkCard2) view).getInUseWidth();
        Context context = view.getContext();
        int columnCount = DisplayUtils.isTablet(view.getContext()) ? (DisplayUtils.isLargeScreen(view.getContext()) ? 5 : 4) : 2;
        int screenWidth = DisplayUtils.getScreenWidth(context);

        // Example: on a 1080 px screen, two 480 px cards leave 120 px for 3 gaps, so spacing is 40
        // and halfSpacing 20.
        int spacing = (screenWidth - columnCount * width) / (columnCount + 1); // 总间隙平均分
        int halfSpacing = spacing / 2;

        if (position % columnCount == 0) {
            // 行首：全局间距 + 半宽
            outRect.left = spacing;
            outRect.right = halfSpacing;
        } else if ((position + 1) % columnCount == 0) {
            // 行尾：半宽 + 全局间距
            outRect.left = halfSpacing;
            outRect.right = spacing;
        } else {
            // 中间项：均分半宽
            outRect.left = halfSpacing;
            outRect.right = halfSpacing;
        }

        // 设置上下间距
        outRect.top = 0;
        outRect.bottom = 29;
    }
}
