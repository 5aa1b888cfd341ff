/*
 * A GridLayoutManager with a fixed span count that reports it cannot scroll vertically, so a
 * RecyclerView using it does not scroll vertically on its own.
 */
package app.ui2;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NonScrollingGridLayoutManager3 extends androidx.recyclerview.widget.GridLayoutManager {

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollingGridLayoutManager3(int spanCount) {
        // the context is not used by GridLayoutManager
        super(null, spanCount);
    }
}
