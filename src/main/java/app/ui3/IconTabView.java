/*
 * Builds a fixed 56x58dp rounded tab with an icon stacked above a short label, both tinted the
 * same light text color over a cyan background. It sets its own LinearLayout parameters with
 * margins, so it is meant to sit in a LinearLayout row. getMyselfLayout hands those parameters
 * back so callers can adjust them.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DisplayUtils;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

public final class IconTabView extends LinearLayout {
    public Context context;
    public ImageView iconView;
    public TextView labelView;

    public IconTabView(Context context, int icon, String txt) {
        super(context);
        this.context = context;
        this.iconView = null;
        this.labelView = null;
        int widthSize = DisplayUtils.dpToPx(56.0f);
        int heightSize = DisplayUtils.dpToPx(58.0f);
        LinearLayout.LayoutParams myselfLayout = new LinearLayout.LayoutParams(widthSize, heightSize);
        // Vertical margins of 7dp and a 10dp right margin space out neighbouring tabs. There is no
        // left margin, so the first tab sits flush with the start of the row.
        myselfLayout.topMargin = DisplayUtils.dpToPx(7.0f);
        myselfLayout.bottomMargin = DisplayUtils.dpToPx(7.0f);
        myselfLayout.rightMargin = DisplayUtils.dpToPx(10.0f);
        setLayoutParams(myselfLayout);
        setOrientation(1);
        setClipToOutline(true);
        // Uses the 7th corner radius dimension, which is looked up on each outline request.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override // android.view.ViewOutlineProvider
            public final void getOutline(View view, Outline outline) {
                int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.cv_corner_radius_7th);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dimensionPixelSize);
            }
        });
        setBackgroundColor(context.getColor(R.color.system_syan));
        this.iconView = new ImageView(this.context);
        this.iconView.setAdjustViewBounds(true);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.iconView.setImageResource(icon);
        // The color filter tints the icon to text_w1 so that it matches the label whatever the
        // drawable's own colors are.
        this.iconView.setColorFilter(this.context.getColor(R.color.text_w1));
        LinearLayout.LayoutParams iconViewLayout = new LinearLayout.LayoutParams(-2, -2);
        // The icon's 6dp top margin and the label's 6dp bottom margin, plus both wrapped heights,
        // must fit inside the fixed 58dp height, or the clip cuts off the label.
        iconViewLayout.topMargin = DisplayUtils.dpToPx(6.0f);
        iconViewLayout.gravity = 1;
        addView(this.iconView, iconViewLayout);
        TextView textView = new TextView(this.context);
        this.labelView = textView;
        Typeface Baloo2Bold = CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold);
        textView.setTypeface(Baloo2Bold);
        this.labelView.setTextSize(2, 11.0f);
        this.labelView.setTextColor(this.context.getColor(R.color.text_w1));
        this.labelView.setGravity(17);
        this.labelView.setText(txt);
        LinearLayout.LayoutParams labelViewLayout = new LinearLayout.LayoutParams(-2, -2);
        labelViewLayout.bottomMargin = DisplayUtils.dpToPx(6.0f);
        labelViewLayout.gravity = 1;
        addView(this.labelView, labelViewLayout);
    }

    /**
     * The cast holds only while the parameters set in the constructor stay in place. If a parent
     * replaces them with another type, this throws ClassCastException.
     */
    public LinearLayout.LayoutParams getMyselfLayout() {
        return (LinearLayout.LayoutParams) getLayoutParams();
    }
}
