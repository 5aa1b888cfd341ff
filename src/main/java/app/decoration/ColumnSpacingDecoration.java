/*
 * Splits horizontal spacing across a fixed number of columns so that every column loses the same
 * width. Both outer edges keep full gaps, and each item gets half the spacing below it.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int columnCount;
    public final int spacing;

    public ColumnSpacingDecoration(int columnCount, int spacing) {
        this.columnCount = columnCount;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columnCount;

        // Example with 3 columns and spacing 30: the columns get left/right 30/10, 20/20 and
        // 10/30, so each gap between columns adds up to 30.
        outRect.left = spacing - (column * spacing / columnCount);
        outRect.right = (column + 1) * spacing / columnCount;
        outRect.bottom = spacing / 2;
    }
}
