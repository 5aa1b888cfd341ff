/*
 * Gives each item sideSpacing on the left and verticalSpacing above and below, with a right offset
 * only on the last item. Side-by-side items are therefore separated by one sideSpacing, and the
 * run ends with it.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class LastItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int sideSpacing;
    public final int verticalSpacing;

    public LastItemSpacingDecoration(int sideSpacing, int verticalSpacing) {
        this.sideSpacing = sideSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        outRect.left = sideSpacing;
        outRect.top = verticalSpacing;
        outRect.bottom = verticalSpacing;

        outRect.right = 0; // 默认无右边距
        // The last item is found by comparing with the State's item count, not the adapter's.
        if (position == itemCount - 1)
            outRect.right = sideSpacing; // 仅最后一项添加右边距
    }
}
