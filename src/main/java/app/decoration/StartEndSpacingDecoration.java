/*
 * Gives every item a right offset and only adapter position 0 a left one. Items are therefore
 * split by a single gap, and the run is padded at both ends.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class StartEndSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public StartEndSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        // Only position 0 qualifies, so an item without an adapter position gets no leading gap.
        if (position == 0)
            outRect.left = spacing;

        outRect.right = spacing;
    }
}
