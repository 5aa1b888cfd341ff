/*
 * Builds a fixed-size header block with a title string centered in a box half the screen wide. A
 * thin bar in the same text_b1 color runs along the box's bottom edge. Everything is created in
 * the constructor, and the title and bar stay in public fields so they can be restyled afterwards.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;

public final class CenteredTitleView extends RelativeLayout {
    public Context context;
    public LinearLayout dividerView;
    public TextView titleView;

    public CenteredTitleView(Context context, String title) {
        super(context);
        CenteredTitleView containerView = this;
        containerView.context = context;
        containerView.titleView = null;
        containerView.dividerView = null;
        // Width is the integer half of DisplayUtils.screenWidth, so a 1080-pixel-wide screen gives
        // 540. The divider below computes the same value, so both are equally wide.
        int width = DisplayUtils.screenWidth(containerView.context) / 2;
        int height = DisplayUtils.scaledPx(127);
        containerView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        containerView.titleView = new TextView(containerView.context);
        containerView.titleView.setTypeface(CATypefaceUtils.typeface(CATypefaceUtils.Font.Baloo2Bold));
        containerView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaledSp(43));
        containerView.titleView.setTextColor(containerView.context.getColor(R.color.text_b1));
        containerView.titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        containerView.titleView.setText(title);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        // CENTER_IN_PARENT with wrap-content size keeps the title centered horizontally and
        // vertically inside the fixed box.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        containerView.addView(containerView.titleView, params);
        containerView.dividerView = new LinearLayout(containerView.context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DisplayUtils.screenWidth(containerView.context) / 2, DisplayUtils.scaledPx(6));
        containerView.dividerView.setBackgroundColor(containerView.context.getColor(R.color.text_b1));
        // Bottom alignment pins the scaledPx(6)-tall bar to the box's lower edge, under the
        // centered title.
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        containerView.addView(containerView.dividerView, params1);
    }

}
