/*
 * Renders a small level badge: a gradient background clipped by LevelBadgeOutlineProvider around
 * one centered 8sp line of text. Callers fill the text from experience points with setExp, resize
 * it with setFontSize, and adjust its margins for a VIP icon type with setVipIconType.
 */
package app.mission;

import app.ui2.LevelBadgeOutlineProvider;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.textstylelabel.CATextStyleLabel;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class LevelBadgeView extends RelativeLayout {
    
    public TextView levelText;
    
    public LevelBadgeView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.level_gradient);
        
        setClipToOutline(true);
        setOutlineProvider(new LevelBadgeOutlineProvider());
        
        // The text wraps its content and is vertically centered by rule 15; the 2dp left and 3dp
        // right margins hold until setVipIconType overrides them.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = DisplayUtils.dpToPx(2);
        layoutParams.rightMargin = DisplayUtils.dpToPx(3);
        layoutParams.addRule(15);
        
        levelText = new TextView(getContext());
        levelText.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2Bold));
        levelText.setMaxLines(1);
        levelText.setEllipsize(TextUtils.TruncateAt.END);
        levelText.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        levelText.setTextColor(getContext().getColor(R.color.text_w1));
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        addView(levelText, layoutParams);
    }
    
    public void setExp(int exp) {
        // The label shows a level, not the raw experience: CAMissionManager.levelForExp maps exp
        // to a level, and the label reads "Lv." followed by it.
        levelText.setText(String.format("Lv.%s", CAMissionManager.levelForExp(exp).level));
    }
    
    public void setFontSize(int fontSize) {
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }
    
    /**
     * Profile and ProfileNone types get 4dp side margins and a -4dp top margin; every other type
     * gets 3dp and -3dp. The negative top margin pulls the text upward. The text's existing layout
     * params are edited in place.
     */
    public void setVipIconType(CATextStyleLabel.CAVipIconType type) {
        int dp3 = DisplayUtils.dpToPx(3);
        int dp_3 = DisplayUtils.dpToPx(-3);
        if (CATextStyleLabel.CAVipIconType.CAVipIconTypeProfile == type || CATextStyleLabel.CAVipIconType.CAVipIconTypeProfileNone == type) {
            dp3 = DisplayUtils.dpToPx(4);
            dp_3 = DisplayUtils.dpToPx(-4);
        }
        
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) levelText.getLayoutParams();
        layoutParams.leftMargin = dp3;
        layoutParams.rightMargin = dp3;
        layoutParams.topMargin = dp_3;
    }
}
