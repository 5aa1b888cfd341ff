/*
 * Grid layout with one span and vertical scrolling disabled, so the RecyclerView never scrolls it
 * up or down.
 */
package app.ui2;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleColumnLayoutManager extends GridLayoutManager {
    public SingleColumnLayoutManager() {
        super(null, 1);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
