/*
 * Builds, once in its constructor, a vertical card: a thumbnail taking whatever height is left, a
 * one-line title and a 40 dp bottom row with a time box on the left and an action button on the
 * right. The card, the time box and the action button each clip to their own
 * ChallengeCardOutlineProvider instance. The constructor sets only layout and styling; text,
 * images and the challenge field are filled in from outside through the public fields.
 */
package app.ui3;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

/**
 * A challenge in a list: its thumbnail, its title, the time left and the action (join, vote, view results);
 * ChallengeAdapter fills it.
 */
public final class ChallengeCardView extends LinearLayout {
    /**
     * Null until the card is bound; the constructor does not set it.
     */
    public CACommunityChallenge challenge;
    public final ImageView thumbnailView;
    public final TextView titleLabel;
    public final ImageView timeIcon;
    public final TextView timeLabel;
    public final LinearLayout actionBackground;
    public final TextView actionLabel;

    public ChallengeCardView(Context context, int width, int height) {
        super(context);
        // The caller's width and height are the card's size without its margins; the 5 dp margins
        // on every side add to the space it takes in its parent.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(width, height);
        cardParams.setMargins(DisplayUtils.dpToPx(5.0f), DisplayUtils.dpToPx(5.0f), DisplayUtils.dpToPx(5.0f), DisplayUtils.dpToPx(5.0f));
        setLayoutParams(cardParams);
        setOrientation(VERTICAL);
        setBackgroundColor(context.getColor(R.color.bg_card));
        // Clipping to the outline makes the thumbnail and rows draw only inside the card's shape.
        setClipToOutline(true);
        setOutlineProvider(new ChallengeCardOutlineProvider());

        thumbnailView = new ImageView(context);
        // CENTER_CROP fills the thumbnail's space and trims whatever of the image overflows,
        // keeping its aspect ratio.
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnailView.setBackgroundColor(context.getColor(R.color.bg_materialdeep));
        // Height 0 with weight 1 gives the thumbnail all the height left after the title and the
        // bottom row with their margins, so a shorter card means a shorter thumbnail.
        addView(thumbnailView, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        titleLabel = new TextView(context);
        titleLabel.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        titleLabel.setTextColor(context.getColor(R.color.text_b1));
        titleLabel.setMaxLines(1);
        titleLabel.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.setMargins(DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(6.0f), DisplayUtils.dpToPx(10.0f), 0);
        addView(titleLabel, titleParams);

        RelativeLayout bottomRow = new RelativeLayout(context);
        // A fixed 40 dp row with 6 dp below it; its two children are placed by RelativeLayout
        // rules rather than sharing width by weight.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(40.0f));
        rowParams.setMargins(DisplayUtils.dpToPx(10.0f), 0, DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(6.0f));
        addView(bottomRow, rowParams);

        LinearLayout timeBox = new LinearLayout(context);
        timeBox.setOrientation(HORIZONTAL);
        timeBox.setGravity(Gravity.CENTER_VERTICAL);
        timeBox.setBackgroundColor(context.getColor(R.color.bg_card_item));
        timeBox.setClipToOutline(true);
        timeBox.setOutlineProvider(new ChallengeCardOutlineProvider());
        // -2 makes the box as wide as icon plus label and 26 dp tall, pinned left and centered
        // vertically in the 40 dp row.
        RelativeLayout.LayoutParams timeBoxParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(26.0f));
        timeBoxParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        timeBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bottomRow.addView(timeBox, timeBoxParams);

        timeIcon = new ImageView(context);
        timeIcon.setImageResource(R.mipmap.system_icon_time_16);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(16.0f), DisplayUtils.dpToPx(16.0f));
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        // The 6 dp left margin keeps the clock icon off the box's left edge; the label follows the
        // icon with no gap.
        iconParams.leftMargin = DisplayUtils.dpToPx(6.0f);
        timeBox.addView(timeIcon, iconParams);

        timeLabel = new TextView(context);
        timeLabel.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        timeLabel.setTextColor(context.getColor(R.color.text_b2));
        timeBox.addView(timeLabel, new LinearLayout.LayoutParams(-2, -2));

        actionBackground = new LinearLayout(context);
        actionBackground.setGravity(Gravity.CENTER);
        actionBackground.setBackgroundColor(context.getColor(R.color.system_primary));
        actionBackground.setClipToOutline(true);
        actionBackground.setOutlineProvider(new ChallengeCardOutlineProvider());
        // 12 dp of side padding around the label makes the button as wide as its text plus 24 dp;
        // it is 30 dp tall and pinned right.
        actionBackground.setPadding(DisplayUtils.dpToPx(12.0f), 0, DisplayUtils.dpToPx(12.0f), 0);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(30.0f));
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bottomRow.addView(actionBackground, actionParams);

        actionLabel = new TextView(context);
        actionLabel.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        actionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        actionLabel.setTextColor(context.getColor(R.color.text_w1));
        actionBackground.addView(actionLabel, new LinearLayout.LayoutParams(-2, -2));
    }
}
