/*
 * Gives every item equal left, right and top padding, and bottom padding only after the last item.
 * Items therefore stay one spacing apart, with the same margin at both ends of the list.
 */
package ui.chat;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

public final class SpacingDecoration extends RecyclerView.ItemDecoration
{
    public final int spacing;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, RecyclerView.State state)
    {
        super.getItemOffsets(rect, view, recyclerview, state);
        int i = recyclerview.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int j = spacing;
        rect.left = j;
        rect.right = j;
        rect.top = j;
        // Only the last item (unless it is also the first) gets bottom spacing
        if (i != 0 && i == count - 1)
        {
            rect.bottom = j;
        }
    }

    public SpacingDecoration()
    {
        spacing = DisplayUtils.dpToPx(10);
    }
}
