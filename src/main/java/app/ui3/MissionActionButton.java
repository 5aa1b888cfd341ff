/*
 * Builds a pill-shaped action button, half the screen wide and 52 dp high, showing a white icon
 * followed by a white label. It is meant for a RelativeLayout parent. The icon resource decides
 * both placement and colour: refresh or close pins it bottom-left in orange, while done or merge
 * pins it bottom-right in the primary colour, so two buttons can sit side by side. The computed
 * width is stored for getWidthInUse.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;

public final class MissionActionButton extends LinearLayout {
    public Context context = null;
    public int width = 0;

    public MissionActionButton(final Context context_, int iconRes, String textContent) {
        super(context_);
        context = context_;
        // Two buttons share the screen with 10 dp outer margins and a 10 dp gap, 30 dp in total.
        // On a 1080 px screen where 30 dp is 90 px, each button gets (1080 - 90) / 2 = 495 px.
        // Integer division drops any odd pixel.
        int inUseWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(30.0F)) / 2;
        int inUseHeight = DisplayUtils.dp2px(52.0F);
        width = inUseWidth;
        // RelativeLayout params are set on a LinearLayout subclass, so the alignment rules only
        // apply when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(inUseWidth, inUseHeight);
        // Any other icon gets neither margins nor alignment rules here, and no background colour
        // below.
        if (iconRes == R.mipmap.system_icon_refresh_24 || iconRes == R.mipmap.system_icon_close_24) {
            layoutParams.leftMargin = DisplayUtils.dp2px(10.0F);
            layoutParams.bottomMargin = DisplayUtils.dp2px(44.0F);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (iconRes == R.mipmap.system_icon_done_24 || iconRes == R.mipmap.edit_icon_merge_24) {
            layoutParams.rightMargin = DisplayUtils.dp2px(10.0F);
            layoutParams.bottomMargin = DisplayUtils.dp2px(44.0F);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        this.setLayoutParams(layoutParams);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setClipToOutline(true);
        this.setOutlineProvider(new ActionButtonOutlineProvider());
        if (iconRes == R.mipmap.system_icon_refresh_24 || iconRes == R.mipmap.system_icon_close_24) {
            this.setBackgroundColor(context_.getColor(R.color.system_orange));
        } else if (iconRes == R.mipmap.system_icon_done_24 || iconRes == R.mipmap.edit_icon_merge_24) {
            this.setBackgroundColor(context_.getColor(R.color.system_primary));
        }
        {
            // icon
            ImageView icon = new ImageView(context);
            icon.setAdjustViewBounds(true);
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            icon.setImageResource(iconRes);
            icon.setColorFilter(context.getColor(R.color.text_w1));
            LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The icon and label are placed from a fixed 50 dp left inset rather than centered, so
            // their position does not change with the label's length.
            iconLayout.leftMargin = DisplayUtils.dp2px(50.0F);
            iconLayout.gravity = Gravity.CENTER_VERTICAL;
            this.addView(icon, iconLayout);
        }
        {
            // title
            TextView title = new TextView(context);
            title.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
            title.setTextColor(context.getColor(R.color.text_w1));
            title.setGravity(Gravity.CENTER);
            title.setText(textContent);
            LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLayout.leftMargin = DisplayUtils.dp2px(4.0F);
            titleLayout.gravity = Gravity.CENTER_VERTICAL;
            this.addView(title, titleLayout);
        }
    }

    /**
     * Returns the pixel width worked out in the constructor, not the measured width after layout.
     */
    public int getWidthInUse() {
        return width;
    }
}
