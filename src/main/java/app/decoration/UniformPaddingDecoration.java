/*
 * Gives every item a 10 dp offset on the left, top and bottom, and on the right only for the last
 * item. Items placed side by side therefore share one 10 dp gap.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class UniformPaddingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        // Converted on each call rather than stored in a field.
        int uniformInset = DisplayUtils.dpToPx(10.0F);
        outRect.left = uniformInset;
        outRect.top = uniformInset;
        outRect.bottom = uniformInset;
        if (position == itemCount - 1)
            outRect.right = uniformInset;
    }
}
