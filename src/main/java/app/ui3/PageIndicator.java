/*
 * Horizontal indicator made of three equal bars, where setSelected darkens one bar and resets the
 * other two to the light color.
 */
package app.ui3;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import util.DisplayUtils;

public final class PageIndicator extends LinearLayout {

    public LinearLayout bar1;
    public LinearLayout bar2;
    public LinearLayout bar3;


    public PageIndicator(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        setOrientation(LinearLayout.HORIZONTAL);
        bar1 = new LinearLayout(getContext());
        // Each bar is 20 by 6 dp, and bars 2 and 3 get a 10 dp left gap, so the row is 80 dp wide
        // (3 * 20 + 2 * 10).
        LayoutParams layoutParams = new LayoutParams(DisplayUtils.dpToPx(20.0F), DisplayUtils.dpToPx(6.0F));
        this.bar1.setBackgroundColor(getContext().getColor(R.color.text_b4));
        addView(this.bar1, layoutParams);

        bar2 = new LinearLayout(getContext());
        LayoutParams layoutParams2 = new LayoutParams(DisplayUtils.dpToPx(20.0F), DisplayUtils.dpToPx(6.0F));
        layoutParams2.leftMargin = DisplayUtils.dpToPx(10.0F);
        this.bar2.setBackgroundColor(getContext().getColor(R.color.text_b4));
        addView(this.bar2, layoutParams2);

        bar3 = new LinearLayout(getContext());
        LayoutParams layoutParams3 = new LayoutParams(DisplayUtils.dpToPx(20.0F), DisplayUtils.dpToPx(6.0F));
        layoutParams3.leftMargin = DisplayUtils.dpToPx(10.0F);
        this.bar3.setBackgroundColor(getContext().getColor(R.color.text_b4));
        addView(this.bar3, layoutParams3);
    }

    /**
     * All three bars are reset before highlighting, so at most one bar is dark; 0, 1 and 2 map to
     * bar1, bar2 and bar3. Any other index leaves every bar light and calls d_2.e().
     */
    public final void setSelected(int index) {
        this.bar1.setBackgroundColor(getContext().getColor(R.color.text_b4));
        this.bar2.setBackgroundColor(getContext().getColor(R.color.text_b4));
        this.bar3.setBackgroundColor(getContext().getColor(R.color.text_b4));
        if (index == 0) {
            this.bar1.setBackgroundColor(getContext().getColor(R.color.text_b3));
            // Returns early, so index 0 skips the remaining checks.
            return;
        }
        if (index == 1) {
            this.bar2.setBackgroundColor(getContext().getColor(R.color.text_b3));
        } else if (index == 2) {
            this.bar3.setBackgroundColor(getContext().getColor(R.color.text_b3));
        } else {
            d_2.e();
        }
    }

    public RelativeLayout.LayoutParams getIndicatorLayout() {
        return (RelativeLayout.LayoutParams) getLayoutParams();
    }

    /**
     * The cast requires the current params to be LinearLayout.LayoutParams, whereas the
     * constructor sets the RelativeLayout params that getIndicatorLayout expects.
     */
    public LinearLayout.LayoutParams getIndicatorViewLayout() {
        return (LinearLayout.LayoutParams) getLayoutParams();
    }
}
