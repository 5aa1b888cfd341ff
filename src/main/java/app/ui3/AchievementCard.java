/*
 * Builds a fixed vertical column of icon, title and description once in the constructor and sets
 * no content itself; callers fill the three public views. All three children are centered
 * horizontally inside 6 dp of padding.
 */
package app.ui3;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

/**
 * An achievement in its category's grid: icon, title and description.
 */
public final class AchievementCard extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView descriptionView;

    public AchievementCard(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DisplayUtils.dpToPx(6.0f);
        setPadding(padding, padding, padding, padding);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card takes its parent's full width
        // and is only as tall as its three children.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        iconView = new ImageView(context);
        iconView.setAdjustViewBounds(true);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A fixed 56 dp square; FIT_CENTER with adjusted bounds keeps the icon's aspect ratio
        // inside it instead of stretching it.
        addView(iconView, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(56.0f), DisplayUtils.dpToPx(56.0f)));

        titleView = new TextView(context);
        titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        titleView.setTextColor(context.getColor(R.color.text_b1));
        titleView.setGravity(Gravity.CENTER);
        // One line, ellipsized at the end, so a long title cannot add height to the card.
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.topMargin = DisplayUtils.dpToPx(4.0f);
        addView(titleView, titleParams);

        descriptionView = new TextView(context);
        descriptionView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        descriptionView.setTextColor(context.getColor(R.color.text_b3));
        descriptionView.setGravity(Gravity.CENTER);
        // At most two lines before the end is cut with an ellipsis, which bounds the card's height
        // for any description.
        descriptionView.setMaxLines(2);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        addView(descriptionView, new LinearLayout.LayoutParams(-1, -2));
    }
}
