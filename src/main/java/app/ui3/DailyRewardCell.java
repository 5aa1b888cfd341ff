/*
 * Builds, entirely in code, one fixed-size tile for a daily reward strip. The tile has a white
 * clipped card along the bottom, a header strip on top holding an image and the day label, and,
 * inside the card, a tinted box showing a gem image with the reward count. The constructor does
 * all the layout work. Afterwards callers use the public icon and collectedBadge fields to change
 * the tile's look, for example to show the hidden collected badge. The width and layout accessors
 * hand the fixed size and the tile's RelativeLayout params back to whatever positions the tiles.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helpers.JsonBuilder;
import androidx.activity.t_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;
import app.ui2.CardOutlineProvider;

public final class DailyRewardCell extends RelativeLayout {
    public Context context;
    public int cellWidth;

    public RelativeLayout background;

    public ImageView icon;

    public ImageView collectedBadge;

    public DailyRewardCell(Context context, int reward, String day) {
        super(context);

        this.context = context;

        // The tile is 92 by 83 dp. cellWidth keeps the pixel width so getInUseWidth can report it
        // without waiting for a measure pass.
        this.cellWidth = DisplayUtils.dpToPx(92f);
        int cellHeight = DisplayUtils.dpToPx(83f);
        setLayoutParams(new LayoutParams(cellWidth, cellHeight));

        this.background = new RelativeLayout(context);
        this.background.setBackgroundColor(context.getColor(R.color.system_white));
        this.background.setClipToOutline(true);
        this.background.setOutlineProvider(new CardOutlineProvider());
        // -1 is MATCH_PARENT. The card is 72 dp tall and pinned to the bottom, so the top 11 dp of
        // the 83 dp tile are left for the header to sit over.
        LayoutParams layout = new LayoutParams(-1, DisplayUtils.dpToPx(72f));
        layout.addRule(ALIGN_PARENT_BOTTOM);
        addView(this.background, layout);

        // This 22 dp header is added after the card, so it draws above the card and overlaps the
        // card's top 11 dp.
        RelativeLayout top = new RelativeLayout(context);
        LayoutParams topLayout = new LayoutParams(-1, DisplayUtils.dpToPx(22f));
        topLayout.addRule(ALIGN_PARENT_TOP);
        addView(top, topLayout);

        this.icon = new ImageView(context);
        this.icon.setId(R.id.daily_reward_reward_up_id);
        this.icon.setAdjustViewBounds(true);
        this.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        this.icon.setImageResource(R.mipmap.dailyreward_item_cell_img_today);
        // WRAP_CONTENT width and the full 22 dp header height. With adjustViewBounds the width
        // follows the image's aspect ratio.
        LayoutParams iconLayout = new LayoutParams(-2, -1);
        iconLayout.addRule(CENTER_HORIZONTAL);
        top.addView(this.icon, iconLayout);

        TextView tv = new TextView(context);
        tv.setText(day);
        tv.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        tv.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tv.setTextColor(context.getColor(R.color.text_w1));
        // The label is also centred horizontally in the header, so this 21 dp label is drawn on
        // top of the icon image.
        LayoutParams tvLayout = new LayoutParams(-2, DisplayUtils.dpToPx(21f));
        tvLayout.addRule(CENTER_HORIZONTAL);
        top.addView(tv, tvLayout);

        RelativeLayout rewardR = new RelativeLayout(context);
        rewardR.setBackgroundColor(context.getColor(R.color.bg_card));
        rewardR.setClipToOutline(true);
        rewardR.setOutlineProvider(new InnerCardOutlineProvider());
        // A 76 by 48 dp box placed 16 dp below the card's top, which leaves 8 dp of the 72 dp card
        // below it (16 + 48 = 64).
        LayoutParams rLayout = new LayoutParams(DisplayUtils.dpToPx(76f), DisplayUtils.dpToPx(48f));
        rLayout.addRule(CENTER_HORIZONTAL);
        rLayout.topMargin = DisplayUtils.dpToPx(16f);
        this.background.addView(rewardR, rLayout);

        ImageView crystal = new ImageView(context);
        // The reward text's layout call below names this id together with RIGHT_OF.
        crystal.setId(R.id.daily_reward_gem_button_id);
        crystal.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams crystalLayout = JsonBuilder.setupImageLayout(crystal, ImageView.ScaleType.FIT_XY,
                R.mipmap.system_diamond_20, -2, -2);
        crystalLayout.addRule(CENTER_VERTICAL);
        crystalLayout.leftMargin = DisplayUtils.dpToPx(8f);
        rewardR.addView(crystal, crystalLayout);

        TextView rewardTV = new TextView(context);
        // A reward of 5 shows as "x 5".
        rewardTV.setText("x " + reward);
        rewardTV.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        rewardTV.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.BlinkerExtraBold));
        rewardTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        rewardTV.setTextColor(context.getColor(R.color.text_b1));
        RelativeLayout.LayoutParams rTVLayout = new LayoutParams(-2, DisplayUtils.dpToPx(20f));
        rTVLayout.leftMargin = t_2.d(rTVLayout, RelativeLayout.RIGHT_OF, R.id.daily_reward_gem_button_id, RelativeLayout.CENTER_VERTICAL, 4f);
        rewardR.addView(rewardTV, rTVLayout);

        this.collectedBadge = new ImageView(context);
        this.collectedBadge.setAdjustViewBounds(true);
        this.collectedBadge.setScaleType(ImageView.ScaleType.FIT_XY);
        this.collectedBadge.setImageResource(R.mipmap.dailyreward_item_cell_sub_collected);
        // The badge starts hidden. The field is public so the owner can make it visible for a
        // collected day.
        this.collectedBadge.setVisibility(GONE);
        RelativeLayout.LayoutParams bLayout = new LayoutParams(-2, -2);
        bLayout.addRule(ALIGN_PARENT_RIGHT);
        bLayout.addRule(ALIGN_PARENT_BOTTOM);
        rewardR.addView(this.collectedBadge, bLayout);
    }

    public int getInUseWidth() {
        return this.cellWidth;
    }

    /**
     * The cast holds only while the tile's params are still the RelativeLayout.LayoutParams set in
     * the constructor. Any other params type makes it throw ClassCastException.
     */
    public RelativeLayout.LayoutParams getMyLayout() {
        return (RelativeLayout.LayoutParams) getLayoutParams();
    }
}
