/*
 * Builds a mission list card with four parts: a clickable category pill at the top left, a square
 * icon tile, a title with experience and gem reward rows, and a state button on the right.
 * Children whose content changes are reached either through the public fields or by the resource
 * ids assigned here, which updateState and other code look up with findViewById. updateState
 * switches the state button between text labels on a coloured background and a done icon. The
 * mission and missionCategory fields start null and are not assigned in this file. Both click
 * listeners receive this card together with the code 9.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.title.ClickDispatcher;
import app.community.rewards2.RewardClickHandler;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAMissionCategoryModel;
import com.lanratix.craftmods.serializable.CAMissionModel;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;
import layouts.LayoutParamsHelper;

public final class MissionCardView2 extends RelativeLayout {
    public static final int DEFAULT_FLAG = 0;
    /**
     * This is the card width in pixels, set once in the constructor and returned by getInUseWidth.
     */
    public int inUseWidth = 0;
    public LinearLayout categoryHeader = null;
    public ImageView thumbnailIcon = null;
    public TextView titleText = null;
    public LinearLayout expReward = null;
    public LinearLayout gemReward = null;
    public RelativeLayout stateButton = null;
    public CAMissionModel mission = null;
    public CAMissionCategoryModel missionCategory = null;

    public MissionCardView2(final Context context) {
        super(context);
        // The card is the screen width minus 20 dp on each side. On a 1080 px screen where 20 dp
        // is 60 px, that gives 1080 - 120 = 960 px.
        inUseWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(20.0F) * 2;
        int inUseHeight = DisplayUtils.dp2px(88.0F);
        this.setLayoutParams(new RelativeLayout.LayoutParams(inUseWidth, inUseHeight));
        this.setBackgroundColor(context.getColor(R.color.bg_card_item));
        this.setClipToOutline(true);
        // Clipping to the outline makes the card's outline shape cut off the background and any
        // child that reaches the edge.
        this.setOutlineProvider(new MissionCardOutline());
        // category header
        {
            categoryHeader = new LinearLayout(getContext());
            categoryHeader.setOrientation(LinearLayout.HORIZONTAL);
            categoryHeader.setBackgroundColor(getContext().getColor(R.color.mission_category_title_color));
            categoryHeader.setClipToOutline(true);
            categoryHeader.setOutlineProvider(new MissionButtonOutline());
            // Taps anywhere on the category pill go to a ClickDispatcher built with this card and
            // code 9.
            categoryHeader.setOnClickListener(new ClickDispatcher(this, 9));
            // The pill is 25 dp high, and its width follows its row of icon, title, progress and
            // arrow.
            RelativeLayout.LayoutParams headerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(25.0F));
            headerLayout.topMargin = DisplayUtils.dp2px(10.0F);
            headerLayout.leftMargin = DisplayUtils.dp2px(10.0F);
            addView(categoryHeader, headerLayout);
            {
                ImageView categoryIcon = new ImageView(getContext());
                // Callers find the category icon through this id and set its image; the title and
                // progress ids below work the same way.
                categoryIcon.setId(R.id.mission_model_category_thumb_id);
                categoryIcon.setAdjustViewBounds(true);
                categoryIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(DisplayUtils.dp2px(16.0F), DisplayUtils.dp2px(16.0F));
                iconLayout.gravity = Gravity.CENTER_VERTICAL;
                iconLayout.leftMargin = DisplayUtils.dp2px(6.0F);
                categoryHeader.addView(categoryIcon, iconLayout);
                TextView categoryTitle = new TextView(getContext());
                categoryTitle.setId(R.id.mission_model_category_title_id);
                categoryTitle.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                categoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                categoryTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                categoryTitle.setTextColor(getContext().getColor(R.color.text_w1));
                LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(21.0F));
                titleLayout.gravity = Gravity.CENTER_VERTICAL;
                titleLayout.leftMargin = DisplayUtils.dp2px(2.0F);
                categoryHeader.addView(categoryTitle, titleLayout);
                TextView categoryProgress = new TextView(getContext());
                categoryProgress.setId(R.id.mission_model_category_progress_id);
                categoryProgress.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                categoryProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                categoryProgress.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                categoryProgress.setTextColor(getContext().getColor(R.color.text_w1));
                LinearLayout.LayoutParams progressLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(21.0F));
                progressLayout.gravity = Gravity.CENTER_VERTICAL;
                progressLayout.leftMargin = DisplayUtils.dp2px(4.0F);
                categoryHeader.addView(categoryProgress, progressLayout);
                ImageView categoryArrow = new ImageView(getContext());
                categoryArrow.setAdjustViewBounds(true);
                categoryArrow.setScaleType(ImageView.ScaleType.FIT_XY);
                // The arrow is the only child of the pill that gets its image here. The icon,
                // title and progress are left empty.
                categoryArrow.setImageResource(R.mipmap.system_icon_enter_24);
                categoryArrow.setColorFilter(getContext().getColor(R.color.text_w1));
                LinearLayout.LayoutParams arrowLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                arrowLayout.gravity = Gravity.CENTER_VERTICAL;
                arrowLayout.rightMargin = DisplayUtils.dp2px(2.0F);
                categoryHeader.addView(categoryArrow, arrowLayout);
            }
        }
        // thumbnail icon
        {
            // The 36 dp square tile centres a 24 dp icon, leaving 6 dp on every side. Its 41 dp
            // top margin puts it below the pill, which ends at 10 + 25 = 35 dp, with a 6 dp gap.
            RelativeLayout thumbLayoutContainer = new RelativeLayout(getContext());
            thumbLayoutContainer.setBackgroundColor(getContext().getColor(R.color.bg_card));
            thumbLayoutContainer.setClipToOutline(true);
            thumbLayoutContainer.setOutlineProvider(new MissionIconOutline());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(36.0F), DisplayUtils.dp2px(36.0F));
            layoutParams.leftMargin = DisplayUtils.dp2px(10.0F);
            layoutParams.topMargin = DisplayUtils.dp2px(41.0F);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            addView(thumbLayoutContainer, layoutParams);
            thumbnailIcon = new ImageView(getContext());
            thumbnailIcon.setAdjustViewBounds(true);
            thumbnailIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams thumbLayout = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(24.0F), DisplayUtils.dp2px(24.0F));
            thumbLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            thumbLayoutContainer.addView(thumbnailIcon, thumbLayout);
        }
        // title & exp, gem reward
        {
            LinearLayout inputContainer = new LinearLayout(getContext());
            inputContainer.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams inputLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(38.0F));
            inputLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The 56 dp left margin is the tile's 10 dp margin plus its 36 dp width plus a 10 dp
            // gap. The 41 dp top margin lines the column up with the tile.
            inputLayout.leftMargin = DisplayUtils.dp2px(56.0F);
            inputLayout.topMargin = DisplayUtils.dp2px(41.0F);
            addView(inputContainer, inputLayout);
            // The constructor's context is the same object passed to super, so it matches what
            // getContext() returns.
            titleText = new TextView(context);
            titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            titleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            titleText.setTextColor(context.getColor(R.color.text_b1));
            LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(21.0F));
            titleLayout.gravity = Gravity.START;
            inputContainer.addView(titleText, titleLayout);
            LinearLayout rewardContainer = new LinearLayout(getContext());
            rewardContainer.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rewardLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(19.0F));
            rewardLayout.gravity = Gravity.START;
            inputContainer.addView(rewardContainer, rewardLayout);
            // Both rows come from createRewardRow; the icon passed in decides which value id the
            // row's text receives.
            expReward = createRewardRow(R.mipmap.mission_icon_exp_16);
            rewardContainer.addView(expReward);
            gemReward = createRewardRow(R.mipmap.mission_icon_diamond_16);
            rewardContainer.addView(gemReward);
        }
        // state button
        {
            stateButton = new RelativeLayout(getContext());
            stateButton.setBackgroundColor(getContext().getColor(R.color.system_primary));
            stateButton.setClipToOutline(true);
            stateButton.setOutlineProvider(new StateButtonOutlineProvider());
            // Taps on the state button go to a RewardClickHandler built with this card and the
            // same code 9.
            stateButton.setOnClickListener(new RewardClickHandler(this, 9));
            // The 64 by 28 dp button is centred vertically against the card's 88 dp height, 10 dp
            // from the right edge.
            RelativeLayout.LayoutParams actionLayout = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(64.0F), DisplayUtils.dp2px(28.0F));
            actionLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            actionLayout.rightMargin = DisplayUtils.dp2px(10.0F);
            actionLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(stateButton, actionLayout);
            TextView stateText = new TextView(getContext());
            // The text starts visible and the icon hidden on the primary colour, which is the same
            // look updateState gives the Ready state.
            stateText.setVisibility(View.VISIBLE);
            stateText.setId(R.id.mission_model_state_textview_id);
            stateText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            stateText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            stateText.setTextColor(getContext().getColor(R.color.text_w1));
            RelativeLayout.LayoutParams stateLayout = com.applovin.impl.adview.o0_2.a(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT);
            stateButton.addView(stateText, stateLayout);
            ImageView stateIcon = new ImageView(getContext());
            stateIcon.setVisibility(View.GONE);
            stateIcon.setId(R.id.mission_model_state_imageview_id);
            stateIcon.setAdjustViewBounds(true);
            // The done icon resource, FIT_XY and the wrap-content size are all passed to
            // LayoutParamsHelper together with the icon view.
            RelativeLayout.LayoutParams iconLayout = LayoutParamsHelper.imageParams(stateIcon, ImageView.ScaleType.FIT_XY, R.mipmap.system_icon_done_20, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            stateButton.addView(stateIcon, iconLayout);
        }
    }

    /**
     * Builds one reward row, 19 dp high, with a 16 dp icon followed by a 12 sp value text. The row
     * carries its own layout params, so addView without params keeps them. Only the exp row gets
     * an 8 dp right margin, which separates it from the gem row that follows it.
     */
    public final LinearLayout createRewardRow(int iconResId) {
        LinearLayout reward = new LinearLayout(getContext());
        reward.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rewardLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(19.0F));
        if (iconResId == R.mipmap.mission_icon_exp_16) {
            rewardLayout.rightMargin = DisplayUtils.dp2px(8.0F);
        }
        reward.setLayoutParams(rewardLayout);
        ImageView rewardIcon = new ImageView(getContext());
        rewardIcon.setAdjustViewBounds(true);
        rewardIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        rewardIcon.setImageResource(iconResId);
        LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(DisplayUtils.dp2px(16.0F), DisplayUtils.dp2px(16.0F));
        iconLayout.gravity = Gravity.CENTER_VERTICAL;
        reward.addView(rewardIcon, iconLayout);
        TextView rewardValue = new TextView(getContext());
        // The value id is how callers find this text to update it. An icon other than exp or
        // diamond leaves the text without an id, so no id lookup can find it.
        if (iconResId == R.mipmap.mission_icon_exp_16) {
            rewardValue.setId(R.id.mission_model_exp_value_id);
        } else if (iconResId == R.mipmap.mission_icon_diamond_16) {
            rewardValue.setId(R.id.mission_model_gem_value_id);
        }
        rewardValue.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        rewardValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        rewardValue.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        rewardValue.setTextColor(getContext().getColor(R.color.text_b1));
        LinearLayout.LayoutParams valueLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(19.0F));
        valueLayout.gravity = Gravity.CENTER_VERTICAL;
        valueLayout.leftMargin = DisplayUtils.dp2px(2.0F);
        reward.addView(rewardValue, valueLayout);
        return reward;
    }

    /**
     * Returns the width fixed at construction, the screen width minus 40 dp.
     */
    public int getInUseWidth() {
        return this.inUseWidth;
    }

    /**
     * Sets the state button's text, icon and colour for a mission state. Ready shows the
     * mission_go string and Process shows the caller's actionText, both on the primary colour.
     * Claim shows the mission_receive string on system_syan. These three hide the icon. Finish
     * hides the text and shows the done icon on the text_b4 colour. actionText is read only for
     * Process.
     */
    public final void updateState(CAConstUtils.CAMissionStateType stateType, String actionText) {
        // findViewById searches this card's whole hierarchy, so it reaches the children of
        // stateButton. The lookups are null-checked below, while stateButton is used directly.
        TextView stateText = (TextView) this.findViewById(R.id.mission_model_state_textview_id);
        ImageView stateIcon = (ImageView) this.findViewById(R.id.mission_model_state_imageview_id);
        if (stateType == CAConstUtils.CAMissionStateType.CAMissionStateTypeReady) {
            if (stateText != null) {
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(getContext().getString(R.string.mission_go));
            }
            if (stateIcon != null) {
                stateIcon.setVisibility(View.GONE);
            }
            stateButton.setBackgroundColor(this.getContext().getColor(R.color.system_primary));
        } else if (stateType == CAConstUtils.CAMissionStateType.CAMissionStateTypeProcess) {
            if (stateText != null) {
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(actionText);
            }
            if (stateIcon != null) {
                stateIcon.setVisibility(View.GONE);
            }
            stateButton.setBackgroundColor(this.getContext().getColor(R.color.system_primary));
        } else if (stateType == CAConstUtils.CAMissionStateType.CAMissionStateTypeClaim) {
            if (stateText != null) {
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(getContext().getString(R.string.mission_receive));
            }
            if (stateIcon != null) {
                stateIcon.setVisibility(View.GONE);
            }
            stateButton.setBackgroundColor(this.getContext().getColor(R.color.system_syan));
        } else if (stateType == CAConstUtils.CAMissionStateType.CAMissionStateTypeFinish) {
            if (stateText != null) {
                stateText.setVisibility(View.GONE);
            }
            if (stateIcon != null) {
                stateIcon.setVisibility(View.VISIBLE);
            }
            stateButton.setBackgroundColor(this.getContext().getColor(R.color.text_b4));
        } else {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
    }
}
