/*
 * Adds vertical space above every chat list item and below the last one only, so each gap between
 * neighbors is one spacing, not two.
 */
package app.chat.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatListSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int verticalSpacing;

    public ChatListSpacingDecoration(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int index = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.top = verticalSpacing;
        // For example, spacing 8 with 5 items gives 8 above each item and 8 more under item 4.
        if (index == count - 1) {
            outRect.bottom = verticalSpacing;
        }
    }
}
