/*
 * Single-column GridLayoutManager, built with a null context, whose canScrollVertically always
 * returns false.
 */
package app.ui2;

import androidx.recyclerview.widget.GridLayoutManager;

final public class NonScrollingGridLayoutManagerAlt extends GridLayoutManager {
	public NonScrollingGridLayoutManagerAlt()
	{
		super(null, 1);
	}

	@Override
	public final boolean canScrollVertically() {
		return false;
	}
}
