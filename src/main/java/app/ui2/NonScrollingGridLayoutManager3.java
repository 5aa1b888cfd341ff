package app.ui2;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NonScrollingGridLayoutManager3 extends androidx.recyclerview.widget.GridLayoutManager {

    @Override
    public final boolean f() {
        return false;
    }

    protected NonScrollingGridLayoutManager3() {
        super(0);
    }
}
