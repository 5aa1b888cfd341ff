/*
 * Builds one row of a bottom menu in code as a horizontal LinearLayout, centred and at least 48 dp
 * tall. The row holds a 24 dp icon, hidden until an image is set, followed by a label in Baloo 2
 * SemiBold at 15 sp. Each setter goes to either the icon or the label view.
 */
package menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanratix.craftmods.utils.CATypefaceUtils;

// One row of a bottom menu: an optional icon, then the label, centred.
public final class MenuItemView extends LinearLayout {
    public final ImageView iconView;
    public final TextView labelView;

    public MenuItemView(Context context) {
        super(context);
        // Dp sizes are multiplied by the density and rounded to pixels: at density 2, 48 dp gives
        // 96 px and 6 dp gives 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(Math.round(48 * density));
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        LayoutParams iconParams = new LayoutParams(Math.round(24 * density), Math.round(24 * density));
        iconParams.rightMargin = Math.round(6 * density);
        addView(iconView, iconParams);
        labelView = new TextView(context);
        labelView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        labelView.setText(text);
    }

    public void setTextColor(int color) {
        labelView.setTextColor(color);
    }

    public void setImageSource(int resId) {
        iconView.setImageResource(resId);
        // Resource id 0 means no icon, so the icon is hidden and the label is centred alone.
        iconView.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        // The tint affects only the icon; the label's colour is set separately with setTextColor.
        iconView.setImageTintList(ColorStateList.valueOf(color));
    }
}
