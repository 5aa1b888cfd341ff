/*
 * Builds a like counter: a count label followed by a 16dp like icon inside an inner container,
 * styled once by the dark flag. The light style gets a tinted background clipped by
 * LikeViewOutlineProvider and centers the container; the dark style has no background and pins the
 * container to the parent's end. setLiked recolors the text and icon for that style, and setLikes
 * replaces the "0" placeholder with the count formatted by CrystalColors.formatCount.
 */
package app.comment;

import android.annotation.SuppressLint;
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

import app.colors.CrystalColors;

/**
 * The lint check is suppressed because the only constructor takes the extra dark flag, so the view
 * cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public final class LikeView extends RelativeLayout {
    
    /**
     * Fixed at construction and read again by setLiked, so one view cannot change style later.
     */
    public final boolean dark;
    public RelativeLayout container;
    public ImageView iconView;
    public TextView countText;
    
    public LikeView(Context context, boolean dark) {
        super(context);
        this.dark = dark;
        if (!dark) {
            setBackgroundColor(getContext().getColor(R.color.system_syan));
            setClipToOutline(true);
            setOutlineProvider(new LikeViewOutlineProvider());
        }
        container = new RelativeLayout(getContext());
        // The container wraps its content in width (-2) and fills the parent's height (-1); the
        // 6dp and 4dp margins pad it on each side.
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
        containerLayoutParams.leftMargin = DisplayUtils.dpToPx(6);
        containerLayoutParams.rightMargin = DisplayUtils.dpToPx(4);
        // Rule 21 is ALIGN_PARENT_END and rule 14 is CENTER_HORIZONTAL: the dark counter hugs the
        // end edge, while the light one sits centered on its background.
        if (dark) {
            containerLayoutParams.addRule(21);
        } else {
            containerLayoutParams.addRule(14);
        }
        addView(container, containerLayoutParams);
        
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 15 centers the count vertically in the container.
        textLayoutParams.addRule(15);
        countText = new TextView(getContext());
        countText.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
        countText.setMaxLines(1);
        countText.setEllipsize(TextUtils.TruncateAt.END);
        if (dark) {
            countText.setTextColor(getContext().getColor(R.color.text_b3));
        } else {
            countText.setTextColor(getContext().getColor(R.color.text_w1));
        }
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countText.setText("0");
        // The label is capped at 30dp and one line with an end ellipsis, so a long formatted count
        // is cut off instead of widening the view.
        countText.setMaxWidth(DisplayUtils.dpToPx(30));
        // The icon's RIGHT_OF rule refers to this id, so the icon can only be placed after the
        // text while the id is set.
        countText.setId(R.id.comment_like_num_id);
        container.addView(countText, textLayoutParams);
        
        iconView = new ImageView(getContext());
        iconView.setImageResource(R.mipmap.system_icon_like_16);
        if (dark) {
            iconView.setColorFilter(getContext().getColor(R.color.text_b3), PorterDuff.Mode.SRC_ATOP);
        } else {
            iconView.setColorFilter(getContext().getColor(R.color.text_w1));
        }
        int dp16 = DisplayUtils.dpToPx(16);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(dp16, dp16);
        imageLayoutParams.leftMargin = DisplayUtils.dpToPx(2);
        // The icon has no vertical rule and so is top-aligned; the 3.5dp top margin lines it up
        // with the vertically centered text.
        imageLayoutParams.topMargin = DisplayUtils.dpToPx(3.5f);
        imageLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.comment_like_num_id);
        container.addView(iconView, imageLayoutParams);
    }
    
    /**
     * In the dark style a liked state turns both text and icon system red. In the light style it
     * keeps the text at text_w1 and tints only the icon with system_tertiary. Unliked restores the
     * constructor's colors for the style.
     */
    public void setLiked(boolean liked) {
        if (liked) {
            if (dark) {
                countText.setTextColor(getContext().getColor(R.color.system_red));
                iconView.setColorFilter(getContext().getColor(R.color.system_red), PorterDuff.Mode.SRC_ATOP);
            } else {
                countText.setTextColor(getContext().getColor(R.color.text_w1));
                iconView.setColorFilter(getContext().getColor(R.color.system_tertiary), PorterDuff.Mode.SRC_ATOP);
            }
        } else if (dark) {
            countText.setTextColor(getContext().getColor(R.color.text_b3));
            iconView.setColorFilter(getContext().getColor(R.color.text_b3), PorterDuff.Mode.SRC_ATOP);
        } else {
            countText.setTextColor(getContext().getColor(R.color.text_w1));
            iconView.setColorFilter(getContext().getColor(R.color.text_w1), PorterDuff.Mode.SRC_ATOP);
        }
    }
    
    
    /**
     * Only the label changes; the liked colors stay as they are.
     */
    public void setLikes(int likes) {
        countText.setText(CrystalColors.formatCount(likes));
    }
    
}
