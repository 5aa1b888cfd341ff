/*
 * Spaces TagItemView items in a grid of 2, 4 or 5 columns, chosen by the tablet and large-screen
 * checks, and divides the screen width the items leave free into columnCount + 1 equal gaps. Row
 * starts get the full gap on the left, row ends get it on the right, halves fill the rest, and
 * every item gets the full gap on top.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui3.TagItemView;
import util.DisplayUtils;

public final class TagGridDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int width = ((TagItemView) view).getInUseWidth();
        Context context = view.getContext();
        int columnCount = DisplayUtils.isTablet(view.getContext()) ? (DisplayUtils.isLargeScreen(view.getContext()) ? 5 : 4) : 2;
        int screenWidth = DisplayUtils.getScreenWidth(context);

        // Integer division drops the remainder: a 1000 px screen with two 450 px tags gives 100 /
        // 3 = 33, and a half of 16.
        int spacing = (screenWidth - columnCount * width) / (columnCount + 1);
        int halfSpacing = spacing / 2;

        if (position % columnCount == 0) {
            outRect.left = spacing;
            outRect.right = halfSpacing;
            outRect.top = spacing;
        } else if ((position + 1) % columnCount == 0) {
            outRect.left = halfSpacing;
            outRect.right = spacing;
            outRect.top = spacing;
        } else {
            outRect.left = halfSpacing;
            outRect.right = halfSpacing;
            outRect.top = spacing;
        }
    }
}
