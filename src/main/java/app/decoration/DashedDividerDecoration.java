/*
 * Reserves thin gaps between list or grid items and draws dashed lines into them, using one Paint
 * whose stroke width equals the gap. getItemOffsets must run for a child before onDraw paints it,
 * because it stores the adapter position in the view's tag and refreshes spanCount and lastRow,
 * and onDraw reads all three back. Grids get column and row separators, horizontal lists get a
 * vertical line after each item but the last, and vertical lists get a line under each item inside
 * fixed 29 px side margins.
 */
package app.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DashedDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * The grid's span count, copied from the GridLayoutManager on each offset pass and reused
     * while drawing.
     */
    public int spanCount;
    public Paint mPaint;
    public int mSpacing = 1;
    /**
     * Row (span group) index of the adapter's last item, refreshed together with spanCount. A last
     * row other than row 0 gets right-side separators instead of left ones, and no line beneath.
     */
    public int lastRow;

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();

        // onDraw unboxes this tag as an Integer, so a child drawn without first passing through
        // here would fail.
        view.setTag(Integer.valueOf(position)); // 记录布局位置

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            spanCount = gridLayoutManager.getSpanCount();
            // Example: with 3 spans and 7 single-span items, the last item at position 6 sits in
            // row 2, so lastRow is 2.
            lastRow = spanSizeLookup.getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, spanCount); // 最后一项所在行

            int currentRow = spanSizeLookup.getSpanGroupIndex(position, spanCount); // 当前项所在行
            int currentColumnInRow = spanSizeLookup.getSpanSize(position); // 当前项列占位

            // Outside the last row, or when everything sits in row 0, an item whose span size is
            // non-zero and below spanCount gets the gap on its left; a full-width item gets none.
            // In a later last row the gap moves to the right side.
            if (currentRow != lastRow || currentRow == 0) {
                if (currentColumnInRow < spanCount && currentColumnInRow != 0) {
                    outRect.left = mSpacing;
                }
            } else if (currentColumnInRow < spanCount) {
                outRect.right = mSpacing;
            }

            // Every row after the first is pushed down by one gap to leave room for the horizontal
            // dashes.
            if (currentRow != 0) {
                outRect.top = mSpacing;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // Orientation 0 is LinearLayoutManager.HORIZONTAL; each item then gets a leading gap
            // where its divider line is drawn.
            if (((LinearLayoutManager) layoutManager).getOrientation() == 0) {
                outRect.left = mSpacing; // 水平布局，相当于头部间距
            } else {
                // The 29 px side insets and 36 px end padding are raw pixels, not dp, and onDraw
                // trims its lines by the same 29.
                outRect.left = 29; // 纵向布局，左右边距
                outRect.right = 29;
                if (position == itemCount - 1) { // 最后一项，添加底部边距
                    outRect.bottom = 36;
                }
            }
        }
    }

    /**
     * Draws separators only for the children currently attached, reading each child's position
     * back from its tag.
     */
    @Override
    public final void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            if (manager == null) {
                aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            } else {
                int itemCount = parent.getChildCount();
                GridLayoutManager.SpanSizeLookup gridLayoutManager = manager.getSpanSizeLookup();

                for (int i = 0; i < itemCount; i++) {
                    View view = parent.getChildAt(i);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int position = (Integer) view.getTag(); // 获取布局位置
                    // Row and span index are recomputed from the stored position using the
                    // spanCount saved during the offset pass.
                    int row = gridLayoutManager.getSpanGroupIndex(position, spanCount); // 当前项所在行
                    int columnCount = gridLayoutManager.getSpanIndex(position, spanCount);

                    // In the last row, unless it is also row 0, the line starts at the child's
                    // right edge and runs down its height. In other rows, any child not at span
                    // index 0 gets a line in the gap to its left.
                    if (row == lastRow && row != 0) {
                        if (columnCount < spanCount) {
                            int d1 = view.getRight();
                            int d2 = view.getTop() - layoutParams.topMargin;
                            int d3 = d1 + mSpacing - layoutParams.rightMargin;
                            int d4 = view.getBottom() + layoutParams.bottomMargin;
                            canvas.drawLine(d1, d2, d3, d4, mPaint);
                        }
                    } else if (columnCount < spanCount && columnCount != 0) {
                        int d1 = view.getLeft() - mSpacing - layoutParams.leftMargin;
                        int d2 = view.getTop() - layoutParams.topMargin;
                        int d3 = d1 + mSpacing;
                        int d4 = view.getBottom() + layoutParams.bottomMargin;
                        canvas.drawLine(d1, d2, d3, d4, mPaint);
                    }

                    // Rows above lastRow get a line along the gap under the child, spanning its
                    // measured width plus its side margins.
                    if (row < lastRow) {
                        int d1 = view.getLeft() + layoutParams.leftMargin;
                        int d2 = view.getLeft() + layoutParams.leftMargin + view.getMeasuredWidth() + layoutParams.rightMargin;
                        int d3 = view.getBottom() + layoutParams.bottomMargin;
                        int d4 = view.getBottom() + mSpacing + layoutParams.bottomMargin;
                        // drawLine takes startX, startY, stopX, stopY, so d3 and d4 serve as the y
                        // values here.
                        canvas.drawLine(d1, d3, d2, d4, mPaint);
                    }
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == 0) {
                RecyclerView.LayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
                if (manager == null) {
                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                } else {
                    int itemCount = parent.getChildCount();
                    // Vertical separators span the parent's height inside its top and bottom
                    // padding.
                    int top = parent.getPaddingTop(); // 头部纵坐标
                    int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom(); // 底部纵坐标

                    for (int i = 0; i < itemCount; i++) {
                        View view = parent.getChildAt(i);
                        int position = (Integer) view.getTag(); // 获取布局位置
                        // The layout manager's item count identifies the final item, which gets no
                        // trailing divider.
                        if (position == manager.getItemCount() - 1) {
                            continue; // 跳过最后一项
                        }

                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int right = view.getRight() + layoutParams.rightMargin; // 项的右侧坐标
                        canvas.drawLine(right, top, right + mSpacing, bottom, mPaint);
                    }
                }
            } else {
                int itemCount = parent.getChildCount();
                // This 29 px matches the side offsets that getItemOffsets gives vertical-list
                // items.
                int left = parent.getPaddingLeft() + 29; // 左端横坐标
                int right = parent.getMeasuredWidth() - parent.getPaddingRight() - 29; // 右端横坐标

                for (int i = 0; i < itemCount; i++) {
                    View view = parent.getChildAt(i);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int bottom = view.getBottom() + layoutParams.bottomMargin;
                    // Every attached child, the last one included, gets a line just below its
                    // bottom margin.
                    canvas.drawLine(left, bottom, right, bottom + mSpacing, mPaint);
                }
            }
        }
    }

    /**
     * The gap width doubles as the stroke width. The dash array draws dashLength and skips
     * gapLength in turn, starting at phase 0.
     */
    public DashedDividerDecoration(float dashLength, float gapLength, int spacing, int color) {
        Color.parseColor("#8b8b8b");
        mSpacing = spacing;
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(mSpacing);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, gapLength}, 0.0F));
    }
}
