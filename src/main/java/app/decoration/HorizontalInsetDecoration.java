/*
 * Insets every item by horizontalInset on both sides and verticalInset on top, and adds
 * verticalInset below only the last item. Items are thus separated by one vertical gap and the
 * list closes with one.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalInsetDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalInset;
    public final int verticalInset;

    public HorizontalInsetDecoration(int horizontalInset, int verticalInset) {
        this.horizontalInset = horizontalInset;
        this.verticalInset = verticalInset;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // super zeroes outRect first, so every item but the last keeps a bottom of 0.
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();

        outRect.left = horizontalInset;
        outRect.right = horizontalInset;
        outRect.top = verticalInset;
        if (position == itemCount - 1)
            outRect.bottom = verticalInset;
    }
}
