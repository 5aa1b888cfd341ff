/*
 * Adds the same right offset to every item; the other three sides stay at the zero that super
 * sets.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RightSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int rightSpacing;

    public RightSpacingDecoration(int rightSpacing) {
        this.rightSpacing = rightSpacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // rightSpacing is applied in pixels, unchanged, to every position.
        outRect.right = rightSpacing; // 确保每项都有右侧边距
    }
}
