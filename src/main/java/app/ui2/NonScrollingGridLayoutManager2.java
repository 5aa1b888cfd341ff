package app.ui2;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NonScrollingGridLayoutManager2 extends GridLayoutManager {
    protected NonScrollingGridLayoutManager2() {
        super(0);
    }
    
    @Override
    public final boolean f() {
        return false;
    }
}
