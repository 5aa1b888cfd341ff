/*
 * Gives every list item a 10dp left gap and gives the last item a matching right gap, so both
 * outer edges get the same spacing.
 */
package app.categories;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;

/**
 * RecyclerView的自定义间距装饰器。
 * <p>每一项设置左边距，最后一项额外设置右边距。</p>
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
	public final int spacing = DisplayUtils.dpIntToPx(10);

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		int position = parent.getChildAdapterPosition(view);
		int itemCount = state.getItemCount();
		int leftMargin = this.spacing;
		outRect.left = leftMargin;
		// With 3 items, only position 2 also gets the right gap.
		if (position == itemCount - 1) {
			outRect.right = leftMargin;
		}
	}
}
