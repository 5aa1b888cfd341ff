/*
 * Builds a horizontal search bar row: a tinted search icon followed by a label, both vertically
 * centered, in a bar sized from the screen width. The label is exposed as labelView and is styled
 * but given no text here, so its content must be set after construction.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;

public final class SearchBarView extends LinearLayout {

    public TextView labelView;

    public SearchBarView(Context context) {
        super(context);
        final SearchBarView contentContainerView = this;
        // The bar leaves a scaledPx(29) inset on each side. On a 1080-pixel screen with
        // scaledPx(29) returning 29, the width is 1080 - 58 = 1022, and the height is a fixed
        // scaledPx(120).
        int width = DisplayUtils.screenWidth(context) - (DisplayUtils.scaledPx(29) * 2);
        int height = DisplayUtils.scaledPx(120);
        contentContainerView.setOrientation(LinearLayout.HORIZONTAL);
        contentContainerView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        var iconIv = new ImageView(context);
        iconIv.setAdjustViewBounds(true);
        iconIv.setScaleType(ImageView.ScaleType.FIT_XY);
        iconIv.setClipToOutline(true);
        iconIv.setImageResource(R.mipmap.system_icon_search_24);
        // The color filter tints the icon asset with text_b3, a different color from the label's
        // text_b1.
        iconIv.setColorFilter(context.getColor(R.color.text_b3));
        var iconParams = new LinearLayout.LayoutParams(-2, -2);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        contentContainerView.addView(iconIv, iconParams);
        contentContainerView.labelView = new TextView(context);
        contentContainerView.labelView.setTypeface(CATypefaceUtils.typeface(CATypefaceUtils.Font.Baloo2SemiBold));
        contentContainerView.labelView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        contentContainerView.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaledSp(43));
        contentContainerView.labelView.setTextColor(context.getColor(R.color.text_b1));
        var labelParams = new LinearLayout.LayoutParams(-2, -2);
        labelParams.gravity = Gravity.CENTER_VERTICAL;
        // The scaledPx(12) left margin is the only spacing between icon and label, since both use
        // wrap-content size.
        labelParams.leftMargin = DisplayUtils.scaledPx(12);
        contentContainerView.addView(contentContainerView.labelView, labelParams);
    }

}
