/*
 * Builds a small badge that shows the admin string as one ellipsized line of 10sp Baloo2 SemiBold
 * text over a light mask background.
 */
package ui.tag;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;
import app.ui3.BadgeOutlineProvider;

public final class AdminBadgeView extends RelativeLayout
{
    public TextView label;

    public AdminBadgeView(Context context)
    {
        super(context);
        setBackgroundColor(getContext().getColor(R.color.mask_light));
        // Clipping to the outline from BadgeOutlineProvider gives the background its badge shape.
        setClipToOutline(true);
        setOutlineProvider(new BadgeOutlineProvider());
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
        layoutparams.leftMargin = DisplayUtils.dpToPx(3F);
        layoutparams.rightMargin = DisplayUtils.dpToPx(3F);
        // The label is centred vertically, and a -2dp top margin nudges it up; the 3dp side
        // margins pad the text inside the badge.
        layoutparams.topMargin = DisplayUtils.dpToPx(-2F);
        layoutparams.addRule(15);
        label = new TextView(getContext());
        label.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        label.setMaxLines(1);
        label.setEllipsize(android.text.TextUtils.TruncateAt.END);
        label.setTextAlignment(4);
        label.setTextColor(getContext().getColor(R.color.text_w1));
        label.setTextSize(2, 10F);
        label.setText(R.string.admin);
        addView(label, layoutparams);
    }
}
