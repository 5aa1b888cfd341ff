/*
 * Adds 10dp on the left, right and top of each poll option row.
 */
package voteoptions;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class VoteOptionSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();

        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing;

        // Only a last row that is not also the first gets a 10dp bottom offset; with a single row,
        // position 0 is the last and gets none.
        if (position != 0) {
            if (position == count - 1) {
                outRect.bottom = spacing;
            }
        }
    }

    public final int spacing;

    public VoteOptionSpacingDecoration() {
        spacing = DisplayUtils.dpInt(10);
    }
}
