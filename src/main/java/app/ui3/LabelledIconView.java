/*
 * Builds a rounded card of a caller-given pixel size, with an icon centered near the top and a
 * short fixed-height label beneath it. Its size goes into RelativeLayout parameters, so it expects
 * a RelativeLayout parent. getCellLayout returns those parameters for positioning, and
 * getInUseWidth returns the width passed in.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.DisplayUtils;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

public final class LabelledIconView extends LinearLayout {
    public final int width;

    /**
     * width and height are pixels and are used as given, without any dp conversion.
     */
    public LabelledIconView(Context context, int width, int height, int icon, String txt) {
        super(context);
        this.width = width;
        setBackgroundColor(context.getColor(R.color.bg_card_item));
        setOrientation(1);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override // android.view.ViewOutlineProvider
            public final void getOutline(View view, Outline outline) {
                int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.cv_corner_radius_7th);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dimensionPixelSize);
            }
        });
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        ImageView iconView = new ImageView(context);
        iconView.setAdjustViewBounds(true);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setClipToOutline(true);
        iconView.setImageResource(icon);
        LinearLayout.LayoutParams iconViewLayout = new LinearLayout.LayoutParams(-2, -2);
        iconViewLayout.gravity = 1;
        // The icon keeps its drawable's own size and starts 16dp below the card's top edge.
        iconViewLayout.topMargin = DisplayUtils.dpToPx(16.0f);
        addView(iconView, iconViewLayout);
        TextView labelView = new TextView(context);
        androidx.lifecycle.p_2.j(CATypefaceUtils.Font.Baloo2Bold, labelView, 2, 13.0f, context, R.color.text_b1);
        labelView.setTextAlignment(4);
        labelView.setText(txt);
        // The label is a fixed 21dp high with a 4dp gap above it, and its text is centered within
        // that strip.
        LinearLayout.LayoutParams labelViewLayout = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(21.0f));
        labelViewLayout.gravity = 1;
        labelViewLayout.topMargin = DisplayUtils.dpToPx(4.0f);
        addView(labelView, labelViewLayout);
    }

    /**
     * Throws ClassCastException if a parent has replaced the constructor's RelativeLayout
     * parameters with another type.
     */
    public RelativeLayout.LayoutParams getCellLayout() {
        return (RelativeLayout.LayoutParams) getLayoutParams();
    }

    public int getInUseWidth() {
        return this.width;
    }
}
