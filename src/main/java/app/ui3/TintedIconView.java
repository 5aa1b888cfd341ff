/*
 * Round 40 dp background holding one tinted icon. setDefaultTint and setDimmedTint switch the
 * icon's color filter between two text colors, replacing the filter each time.
 */
package app.ui3;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import util.DisplayUtils;
import ui.RoundOutlineProvider;

public final class TintedIconView extends RelativeLayout {
    public Context context;
    public ImageView icon;

    public TintedIconView(Context context, int iconResId) {
        super(context);
        this.context = context;
        this.icon = null;
        int width = DisplayUtils.dpToPx(40.0F);
        int height = DisplayUtils.dpToPx(40.0F);
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        setClipToOutline(true);
        setOutlineProvider(new RoundOutlineProvider());
        setBackgroundColor(context.getColor(R.color.materials_dark_ultrathin));
        this.icon = new ImageView(this.context);
        this.icon.setAdjustViewBounds(true);
        this.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        this.icon.setImageResource(iconResId);
        this.icon.setColorFilter(this.context.getColor(R.color.text_w1));
        // Width wraps the drawable and height fills the parent, so with 8 dp margins the icon gets
        // 40 - 16 = 24 dp of height.
        LayoutParams layoutParams = new LayoutParams(-2, -1);
        int dpToPx = DisplayUtils.dpToPx(8.0F);
        layoutParams.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);
        addView(this.icon, layoutParams);
    }

    public final void setDefaultTint() {
        this.icon.setColorFilter(this.context.getColor(R.color.text_w1));
    }

    public final void setDimmedTint() {
        this.icon.setColorFilter(this.context.getColor(R.color.text_w2));
    }

    /**
     * Casts the params set in the constructor; a parent that replaces them with another type would
     * make this cast fail.
     */
    public LayoutParams getLayoutInfo() {
        return (LayoutParams) getLayoutParams();
    }
}
