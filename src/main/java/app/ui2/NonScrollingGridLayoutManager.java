package app.ui2;

import androidx.recyclerview.widget.GridLayoutManager;

final public class NonScrollingGridLayoutManager extends GridLayoutManager {
	public NonScrollingGridLayoutManager()
	{
		super(1);
	}

	@Override
	public final boolean f() {
		return false;
	}
}
