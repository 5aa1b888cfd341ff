/*
 * Gives each list item 10dp of space on its left, right and bottom edges.
 */
package app.chat.members;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class MemberSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing = DisplayUtils.dp(10);

    @Override
    public final void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
        // The base call zeroes the rect, so the top offset stays 0.
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.left = this.spacing;
        rect.right = this.spacing;
        rect.bottom = this.spacing;
    }
}
