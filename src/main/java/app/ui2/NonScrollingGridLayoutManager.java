/*
 * Single-column GridLayoutManager, built with a null context, that reports it cannot scroll
 * vertically.
 */
package app.ui2;

import androidx.recyclerview.widget.GridLayoutManager;

final public class NonScrollingGridLayoutManager extends GridLayoutManager {
	public NonScrollingGridLayoutManager()
	{
		super(null, 1);
	}

	@Override
	public final boolean canScrollVertically() {
		return false;
	}
}
