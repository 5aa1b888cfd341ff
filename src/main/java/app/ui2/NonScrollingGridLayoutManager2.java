/*
 * A grid layout manager that reports vertical scrolling as impossible, so the grid never scrolls
 * vertically on its own.
 */
package app.ui2;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NonScrollingGridLayoutManager2 extends GridLayoutManager {
    public NonScrollingGridLayoutManager2(int spanCount) {
        // the context is not used by GridLayoutManager
        super(null, spanCount);
    }
    
    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
