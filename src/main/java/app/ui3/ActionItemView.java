/*
 * Builds a 48dp-tall card row in code: a horizontal strip with a 32dp square icon on the left and
 * a title box filling the rest. The row, the icon and the title each get their own outline
 * provider with clipToOutline, so each is drawn clipped to the shape that provider defines.
 * Callers set the text through the public titleView field after construction.
 */
package app.ui3;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class ActionItemView extends LinearLayout {
    public TextView titleView;
    
    public ActionItemView(Context context) {
        super(context);

        this.setBackgroundColor(context.getColor(R.color.bg_card));
        // 0 is LinearLayout.HORIZONTAL, so the icon and the title sit side by side.
        this.setOrientation(0);
        this.setClipToOutline(true);
        this.setOutlineProvider(new ActionItemOutline());
        // -1 is MATCH_PARENT: the row spans its parent's width at a fixed 48dp height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(48f));
        this.setLayoutParams(layoutParams);
        
        ImageView iconView = new ImageView(this.getContext());
        iconView.setAdjustViewBounds(true);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setClipToOutline(true);
        iconView.setImageResource(R.mipmap.edit_icon_behavior_24);
        iconView.setClipToOutline(true);
        iconView.setOutlineProvider(new ActionIconOutline());
        iconView.setBackgroundColor(this.getContext().getColor(R.color.system_white));
        LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(32f), DisplayUtils.dpToPx(32f));
        // 16 is Gravity.CENTER_VERTICAL, so the 32dp icon leaves 8dp above and below it in the
        // 48dp row.
        iconViewParams.gravity = 16;
        iconViewParams.leftMargin = DisplayUtils.dpToPx(10f);
        this.addView(iconView, iconViewParams);

        this.titleView = new TextView(this.getContext());
        this.titleView.setBackgroundColor(this.getContext().getColor(R.color.bg_card_item_content));
        this.titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        this.titleView.setTextSize(2, 13f);
        this.titleView.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.titleView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        // 8388611 is Gravity.START, which keeps the text at the leading edge in both left-to-right
        // and right-to-left layouts.
        this.titleView.setGravity(8388611);
        this.titleView.setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(6f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f));
        this.titleView.setClipToOutline(true);
        this.titleView.setOutlineProvider(new ActionTitleOutline());

        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(32f));
        titleViewParams.gravity = 16;
        // 32dp of height plus 8dp top and bottom margins adds up to exactly the 48dp row height.
        // The MATCH_PARENT width takes what is left after the icon and the 10dp side margins.
        titleViewParams.setMargins(DisplayUtils.dpToPx(10f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(10f), DisplayUtils.dpToPx(8f));
        
        this.addView(this.titleView, titleViewParams);
    }
}
