package app.ui2;

import androidx.recyclerview.widget.GridLayoutManager;

final public class NonScrollingGridLayoutManagerAlt extends GridLayoutManager {
	public NonScrollingGridLayoutManagerAlt()
	{
		super(1);
	}

	@Override
	public final boolean f() {
		return false;
	}
}
