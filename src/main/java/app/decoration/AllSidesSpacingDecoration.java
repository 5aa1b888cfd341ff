/*
 * Gives every item the same spacing on top, left and right, but adds it below only the last item.
 * Neighbours are therefore split by one gap, and the list ends with one.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class AllSidesSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public AllSidesSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        // super zeroes outRect first, so every item but the last keeps a bottom of 0 and the next
        // item's top supplies the gap.
        if (position == itemCount - 1)
            outRect.bottom = spacing;
    }
}
