/*
 * One row of FlowLayout, tracking its views, their total width including gaps, and the tallest
 * height.
 */
package app.ui.flowlayout;

import android.view.View;

import java.util.ArrayList;

public final class FlowLine {
    public final int spacing = 10;
    public final ArrayList<View> views = new ArrayList<>();
    public int lineWidth; // 当前行的宽度
    public int lineHeight; // 当前行的高度

    public final void addView(View v) {
        // A view already in the row is ignored, so its width is never counted twice.
        if (views.contains(v))
            return;
        views.add(v);
        int count = views.size();
        if (1 == count) {
            lineWidth = v.getMeasuredWidth();
        } else {
            // The 10dp gap is converted with rounding. For example, density 2.625 gives 26.25 plus
            // 0.5, truncated to 26px.
            lineWidth += (int) (spacing * v.getResources().getDisplayMetrics().density + 0.5f) + v.getMeasuredWidth();
        }
        lineHeight = Math.max(lineHeight, v.getMeasuredHeight());
    }
}
