/*
 * Small badge: a system-primary background clipped by OutlineProvider, with a horizontally
 * centered inner layout that holds a diamond icon and a single-line thanks label to its right.
 */
package app.ui.badge;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class ThanksBadgeView extends RelativeLayout {
    public RelativeLayout contentLayout;
    public ImageView crystalIcon;
    public TextView thanksText;

    public ThanksBadgeView(Context context) {
        super(context);

        setBackgroundColor(getContext().getColor(R.color.system_primary));
        setClipToOutline(true);
        setOutlineProvider(new OutlineProvider());

        contentLayout = new RelativeLayout(getContext());

        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the content wraps its width and fills
        // the height. Rule 14 (CENTER_HORIZONTAL) centers it between the 12dp side margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -1);
        params.leftMargin = DisplayUtils.dp(12.0f);
        params.rightMargin = DisplayUtils.dp(12.0f);
        params.addRule(14);
        addView(contentLayout, params);

        crystalIcon = new ImageView(getContext());
        crystalIcon.setImageResource(R.mipmap.system_diamond_40);
        // The text is placed RIGHT_OF this id (rule 1 below); without the id, the text would sit
        // on top of the icon.
        crystalIcon.setId(R.id.comment_thank_crystal_id);

        // The icon is 16 by 12dp, with a 2dp gap before the text, and is vertically centered by
        // rule 15 (CENTER_VERTICAL).
        RelativeLayout.LayoutParams crystalParams = new RelativeLayout.LayoutParams(DisplayUtils.dp(16.0f), DisplayUtils.dp(12.0f));
        crystalParams.rightMargin = DisplayUtils.dp(2.0f);
        crystalParams.addRule(15);
        contentLayout.addView(crystalIcon, crystalParams);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
        textParams.addRule(15);
        textParams.addRule(1, R.id.comment_thank_crystal_id);

        thanksText = new TextView(getContext());
        thanksText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        thanksText.setMaxLines(1);
        thanksText.setEllipsize(TextUtils.TruncateAt.END);
        thanksText.setTextColor(getContext().getColor(R.color.text_w1));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so 13sp scales with the user's font size setting.
        thanksText.setTextSize(2, 13.0f);
        thanksText.setText(getContext().getString(R.string.work_thanks));
        // The text is capped at the screen width minus 60dp, and longer text is cut to one line
        // ending in an ellipsis.
        thanksText.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp(60.0f));

        contentLayout.addView(thanksText, textParams);
    }
}
