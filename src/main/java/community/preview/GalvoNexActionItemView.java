/*
 * Builds a rounded tile with a 24dp icon centred near the top and a one-line centred label below
 * it. Both are tinted text_w1 on a system_syan background. Callers fill the tile through the three
 * setters for the icon, the label and the icon tint.
 */
package community.preview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;
import app.ui2.RoundedOutlineProvider;

public final class GalvoNexActionItemView extends RelativeLayout {
    public ImageView iconView;

    public TextView labelView;

    public GalvoNexActionItemView(Context context) {
        super(context);

        setBackgroundColor(getContext().getColor(R.color.system_syan));
        setClipToOutline(true);
        // Clipping to the outline makes the children follow the rounded corners that
        // RoundedOutlineProvider supplies.
        setOutlineProvider(new RoundedOutlineProvider());

        int iconSize = DisplayUtils.dpToPx(24);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        // The icon spans 3dp to 27dp from the top, and the label's 27dp top margin places it
        // directly beneath the icon.
        iconParams.topMargin = DisplayUtils.dpToPx(3);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        iconView = new ImageView(getContext());
        iconView.setColorFilter(getContext().getColor(R.color.text_w1));
        addView(this.iconView, iconParams);

        LayoutParams labelParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = DisplayUtils.dpToPx(27);
        labelParams.leftMargin = DisplayUtils.dpToPx(8);
        labelParams.rightMargin = DisplayUtils.dpToPx(8);
        labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        labelView = new TextView(getContext());
        labelView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        // One line with an end ellipsis keeps a long label from making the tile taller.
        labelView.setMaxLines(1);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setTextColor(getContext().getColor(R.color.text_w1));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        labelView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        addView(this.labelView, labelParams);
    }

    public void setImageColor(int color) {
        // SRC_ATOP replaces the constructor's tint and keeps the icon's own alpha shape.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setImageSource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setText(String text) {
        labelView.setText(text);
    }
}
