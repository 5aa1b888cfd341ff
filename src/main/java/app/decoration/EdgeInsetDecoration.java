/*
 * Applies a left inset and a top inset to every item in the list, with no offset on the right.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class EdgeInsetDecoration extends RecyclerView.ItemDecoration {
    public final int leftInset;
    public final int rightInset;
    public final int topInset;
    /**
     * Not final, but in this class only the constructor writes it.
     */
    public int bottomInset;

    /**
     * Only the left and top insets are configurable here; rightInset and bottomInset are set to
     * zero.
     */
    public EdgeInsetDecoration(int leftInset, int topInset) {
        this.leftInset = leftInset;
        rightInset = 0;
        this.topInset = topInset;
        bottomInset = 0;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        // only the last item gets the bottom inset
        int bottom = position == itemCount - 1 ? topInset : bottomInset;

        outRect.set(leftInset, topInset, rightInset, bottom);
    }
}
