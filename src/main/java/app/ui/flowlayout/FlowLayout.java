/*
 * Places children left to right and wraps them into rows when the next one would not fit.
 * onMeasure measures each child without limits, groups the children into the FlowLine rows kept in
 * lines, and sums the row heights. onLayout then positions children from those same rows, so it
 * relies on onMeasure having run with the current children.
 */
package app.ui.flowlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import util.DisplayUtils;

import java.util.ArrayList;

/**
 * 自定义流式布局
 * 流式布局特点：可以换行，且每行的组件（例如图标、标签、按钮等）可能不一样，每个组件占用的宽和高也不一定一样
 */
public final class FlowLayout extends ViewGroup {
    /**
     * 水平间隔
     */
    public final int horizontalSpacing = DisplayUtils.dpToPx(10f);
    /**
     * 垂直间隔
     */
    public final int verticalSpacing = DisplayUtils.dpToPx(10f);

    /**
     * 行的集合
     */
    public final ArrayList<FlowLine> lines = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        //获取当前view的左边位置
        int startLeft = getPaddingLeft();
        int startTop = getPaddingTop();
        // 遍历所有 line，以及每一个 line 中的 view
        for (int i = 0; i < lines.size(); i++) {
            FlowLine flowLine = lines.get(i);
            if (i > 0) { // 不是第一行时, 垂直方向的基准点为累加上一行高度
                final FlowLine previousLine = lines.get(i - 1);
                // Each row starts below the previous row's tallest child plus the vertical gap.
                startTop += (previousLine.lineHeight + verticalSpacing);
            }
            ArrayList<View> views = flowLine.views;
            // 遍历当前 line 里的子 view
            for (int j = 0; j < views.size(); j++) {
                View view = views.get(j);
                if (0 == j) { // 基准点为父 View 的左上角
                    view.layout(startLeft, startTop, startLeft + view.getMeasuredWidth(), startTop + view.getMeasuredHeight());
                } else { // 基准点为上一个子 View 的右上角
                    View previousView = views.get(j - 1);
                    int left = previousView.getRight() + horizontalSpacing;
                    // Every later child copies the previous child's top and bottom, so a whole row
                    // takes the first child's height rather than each child's own height.
                    int top = previousView.getTop();
                    int right = left + view.getMeasuredWidth();
                    int bottom = previousView.getBottom();
                    view.layout(left, top, right, bottom);
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasure, int heightMeasure) {
        super.onMeasure(widthMeasure, heightMeasure);
        //首先清空所有行，因为会有重新测量的问题
        lines.clear();
        int width = MeasureSpec.getSize(widthMeasure); // 父 View 的宽
        FlowLine flowLine = new FlowLine();
        // 22dp is taken off the spec width. With density 1 and a spec of 322px, a row may be at
        // most 300px wide.
        width -= DisplayUtils.dpToPx(10f + 12f);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i); // 每一个子 view
            // 以不限制的方式测量子 View
            view.measure(0, 0);
            int childViewWidth = view.getMeasuredWidth();
            if (0 == flowLine.views.size()) {
                // 每行第一个元素直接加入
                flowLine.addView(view);
            } else {
                // Example: a row 200px wide, a 10px gap and a 100px child give 310, which is above
                // 300, so the child starts a new row. A lone child wider than the limit still gets
                // a row of its own.
                if (flowLine.lineWidth + horizontalSpacing + childViewWidth > width) {
                    // 需要换行
                    // 当前行已经存满, 换行, 并记录当前行
                    lines.add(flowLine);
                    flowLine = new FlowLine();
                    flowLine.addView(view);
                } else {
                    // 不需要换行
                    flowLine.addView(view);
                }
            }
            // The open row is stored only at the last child. With no children, lines stays empty
            // and the height is just the vertical padding.
            if (i == getChildCount() - 1) { // 最后一个子 View
                lines.add(flowLine);
            }
        }
        // 指定自己的宽高
        int height = getPaddingTop() + getPaddingBottom();
        FlowLine item;
        // 计算自身所有行的总高度
        for (int j = 0; j < lines.size(); j++) {
            item = lines.get(j);
            height += item.lineHeight;
            //如果不是最后一行那么就加上每行之间的间隔就可以了
            if (j != lines.size() - 1) {
                height += verticalSpacing;
            }
        }
        // Adding 20dp back makes the reported width the spec size less 22dp plus 20dp.
        setMeasuredDimension(width + DisplayUtils.dpToPx(20f), height);
    }

}
