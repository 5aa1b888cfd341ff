/*
 * Gives every comment list item 10 dp on the left and right. The first three positions also get 10
 * dp above, and the last one gets 10 dp above and below.
 */
package community.comment.view2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class CommentSpacingDecoration extends RecyclerView.ItemDecoration
{
    public final int spacing;

    public CommentSpacingDecoration()
    {
        spacing = DisplayUtils.dpToPx(10);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // The base call zeroes the rect, so items in the middle end up with side spacing only and
        // no vertical gap.
        super.getItemOffsets(rect, view, parent, state);
        int i = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int spacing = this.spacing;
        rect.left = spacing;
        rect.right = spacing;
        // Positions 0 to 2 are checked first. With 3 items, position 2 is also the last one but
        // gets no bottom spacing.
        if(i == 0 || 1 == i || 2 == i)
            rect.top = spacing;
        else
        if(i == count - 1)
        {
            rect.top = spacing;
            rect.bottom = spacing;
        }
    }
}
