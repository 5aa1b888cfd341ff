/*
 * Shares a fixed spacing among grid columns so all columns shrink equally. With includeEdge the
 * gaps also cover the outer edges and sit above and below rows; without it they fall only between
 * items.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int columnCount;
    public final int spacing;
    public final boolean includeEdge;

    public GridSpacingDecoration(int columnCount, int spacing, boolean includeEdge) {
        this.columnCount = columnCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columnCount;

        if (includeEdge) {
            // With 3 columns and spacing 30 the columns get 30/10, 20/20 and 10/30, which gives 30
            // px at each edge and between neighbours.
            outRect.left = spacing - ((column * spacing) / columnCount);
            outRect.right = (((column + 1) * spacing) / columnCount);

            if (position < columnCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The same 3-column, 30 px case without edges gives 0/20, 10/10 and 20/0, so the outer
            // edges are flush and inner gaps stay 30. Every row after the first gets a top gap.
            outRect.left = ((column * spacing) / columnCount);
            outRect.right = spacing - ((column + 1) * spacing) / columnCount;
            if (position >= columnCount)
                outRect.top = spacing;
        }
    }
}
