/*
 * Shows a seven-day reward card over a dimmed background and reports the day back when the screen
 * closes. isLoginActivity copies the day index from the launching intent into rewardDayIndex.
 * onCreate builds the card from fixed dp sizes, then marks the earlier days as collected and
 * highlights today. finish returns that same index as the activity result. Each day cell gets a
 * fixed id, so RelativeLayout rules can position cells against each other and the marking pass can
 * find them again with findViewById.
 */
package com.lanratix.craftmods.activity;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;

import app.ui2.BaseActivity;
import app.ui2.CardBottomOutline;
import app.ui2.LayoutHelper;

import app.ui3.DailyRewardCell;

import util.DisplayUtils;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import helpers.JsonBuilder;

public class CADailyRewardActivity extends BaseActivity {
    public static final int defaultRewardIndex = 0;

    /**
     * Zero-based index of the day shown as today. It stays 0 when the intent has no extras, and
     * getInt also yields 0 when the key is missing.
     */
    public int rewardDayIndex = defaultRewardIndex;

    /**
     * Returns false when the intent carries no extras, leaving rewardDayIndex at 0. Otherwise the
     * value is stored as read; the 0 to 6 range is checked later in onCreate.
     */
    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        BaseBundle extras = getIntent().getExtras();
        if(extras == null) return false;
        rewardDayIndex = extras.getInt("daily_reward_day");
        return true;
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Nothing is built unless BaseActivity's initialized flag is set after super.onCreate.
        if (!initialized) return;
        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        // The root fills the screen with the mask color, and the card sits centered on top of it.
        rootLayout.setBackgroundColor(getColor(R.color.mask_deep));
        setContentView(rootLayout);

        LinearLayout rewardLayout = new LinearLayout(this);
        rewardLayout.setOrientation(LinearLayout.VERTICAL);
        // The card column is 335 x 527 dp: the 475 dp inner section plus the footer's 10 dp top
        // margin and 42 dp height, 475 + 10 + 42 = 527.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayUtils.dp(335), DisplayUtils.dp(527));
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(rewardLayout, param);

        LinearLayout innerLayout = new LinearLayout(this);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        // The inner section splits its 475 dp into the 94 dp header and the 381 dp list area, 94 +
        // 381 = 475.
        innerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(475)));

        RelativeLayout headerLayout = new RelativeLayout(this);
        headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(94)));
        innerLayout.addView(headerLayout);
        {
            RelativeLayout headerStripWrapper = new RelativeLayout(this);
            headerStripWrapper.setBackgroundColor(getColor(R.color.bg_card_item));
            // A colored strip fills the bottom 47 dp of the 94 dp header. The title image is added
            // after it, so the image draws on top of the strip.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpInt(47));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            headerLayout.addView(headerStripWrapper, layoutParams);

            ImageView headerImage = new ImageView(this);
            headerImage.setAdjustViewBounds(true);
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            headerImage.setImageResource(R.mipmap.dailyreward_img_title);
            headerLayout.addView(headerImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView headerTitleText = new TextView(this);
            // The title gets an id so the subtitle can be placed under it with a BELOW rule.
            headerTitleText.setId(R.id.daily_reward_title_first_tip_view_id);
            headerTitleText.setText(getString(R.string.daily_reward_crystal_title));
            headerTitleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            headerTitleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.SafFix));
            headerTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            headerTitleText.setTextColor(getColor(R.color.text_b1));
            // Reassigning param does not affect the card, which already holds its own LayoutParams
            // object from addView.
            param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp(20));
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            headerTitleText.setLayoutParams(param);
            headerLayout.addView(headerTitleText);

            TextView headerContentText = new TextView(this);
            headerContentText.setText(getString(R.string.daily_reward_crystal_text));
            headerContentText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            headerContentText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            headerContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            headerContentText.setTextColor(getColor(R.color.text_b1));
            param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp(21));
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            param.addRule(RelativeLayout.BELOW, R.id.daily_reward_title_first_tip_view_id);
            param.topMargin = DisplayUtils.dp(2);
            headerContentText.setLayoutParams(param);
            headerLayout.addView(headerContentText);
        }

        LinearLayout cellListWrapper = new LinearLayout(this);
        cellListWrapper.setOrientation(LinearLayout.VERTICAL);
        cellListWrapper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(381)));
        cellListWrapper.setBackgroundColor(getColor(R.color.bg_pageyellow));
        cellListWrapper.setOutlineProvider(new LayoutHelper());
        // Children of the list area are clipped to the outline from LayoutHelper.
        cellListWrapper.setClipToOutline(true);
        innerLayout.addView(cellListWrapper);
        {
            RelativeLayout listableWrapper = new RelativeLayout(this);
            listableWrapper.setBackgroundColor(getColor(R.color.bg_card_item));
            listableWrapper.setClipToOutline(true);
            listableWrapper.setOutlineProvider(new CardBottomOutline());
            // The grid panel is 315 dp wide with 10 dp side margins, which fills the 335 dp card
            // exactly: 10 + 315 + 10 = 335. Out of the 381 dp list area, the 8 dp top margin and
            // 289 dp panel leave 84 dp for the receive button and its 16 dp top margin.
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp(315), DisplayUtils.dp(289));
            layoutParams.setMargins(DisplayUtils.dp(10), DisplayUtils.dp(8), DisplayUtils.dp(10), 0);
            cellListWrapper.addView(listableWrapper, layoutParams);

            ImageView cellUpHead = new ImageView(this); // dailyreward_img_up
            // A decorative image at the panel's top-left; its id places day 1 to its right and day
            // 3 below it.
            cellUpHead.setId(R.id.daily_reward_reward_up_id);
            cellUpHead.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams cellUpParams = JsonBuilder.configureImage(cellUpHead, ImageView.ScaleType.FIT_XY, R.mipmap.dailyreward_img_up, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cellUpParams.topMargin = androidx.activity.t_2.c(cellUpParams, 10, 9, 10.0F);
            cellUpParams.leftMargin = DisplayUtils.dp(10);
            listableWrapper.addView(cellUpHead, cellUpParams);

            ImageView cellDownHead = new ImageView(this); // dailyreward_img_down
            cellDownHead.setId(R.id.daily_reward_reward_down_id);
            cellDownHead.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams cellDownParams = JsonBuilder.configureImage(cellDownHead, ImageView.ScaleType.FIT_XY, R.mipmap.dailyreward_img_down, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cellDownParams.rightMargin = androidx.activity.t_2.c(cellDownParams, 12, 11, 10.0F);
            cellDownParams.bottomMargin = DisplayUtils.dp(10);
            listableWrapper.addView(cellDownHead, cellDownParams);

            // Ids in day order, so index i belongs to day i + 1. The marking pass further down
            // repeats this table to look the cells up.
            int[] rewardCellIds = {
                    R.id.daily_reward_reward_day1_id,
                    R.id.daily_reward_reward_day2_id,
                    R.id.daily_reward_reward_day3_id,
                    R.id.daily_reward_reward_day4_id,
                    R.id.daily_reward_reward_day5_id,
                    R.id.daily_reward_reward_day6_id,
                    R.id.daily_reward_reward_day7_id,
            };

            List<DailyRewardCell> rewardCellList = new ArrayList<>();
            for (int index = 0; index < 7; index++) {
                // The cell whose index equals rewardDayIndex is titled "today"; every other cell
                // shows its one-based day number, so index 2 reads as day 3.
                String dayTitle = rewardDayIndex == index ? getString(R.string.daily_reward_today) : getString(R.string.daily_reward_day_index, index + 1);
                // Each index takes its icon from the CACrystalObject instance, so the seven icons
                // follow that object's per-day order.
                int rewardIcon = CACrystalObject.getInstance().getCrystalIcon(index);

                DailyRewardCell rewardCell = new DailyRewardCell(this, rewardIcon, dayTitle);
                rewardCell.setId(rewardCellIds[index]);
                rewardCell.getMyLayout().leftMargin = DisplayUtils.dp(10);
                rewardCell.getMyLayout().topMargin = DisplayUtils.dp(10);
                listableWrapper.addView(rewardCell);
                rewardCellList.add(rewardCell);
            }

            // Days 1, 4 and 7 form the middle column of the grid and get a 9 dp left margin
            // instead of the 10 dp set in the loop.
            rewardCellList.get(0).getMyLayout().leftMargin = DisplayUtils.dp(9); // day1
            rewardCellList.get(3).getMyLayout().leftMargin = DisplayUtils.dp(9); // day4
            rewardCellList.get(6).getMyLayout().leftMargin = DisplayUtils.dp(9); // day7

            // These rules build three rows: the up image, day 1 and day 2; then days 3 to 5; then
            // days 6 and 7. Days 3 and 6 have no RIGHT_OF rule, so they sit at the panel's left
            // edge. Every other cell names the cell to its left, and from the second row on, also
            // the cell above it.
            rewardCellList.get(0).getMyLayout().addRule(RelativeLayout.RIGHT_OF, R.id.daily_reward_reward_up_id); // day1
            rewardCellList.get(1).getMyLayout().addRule(RelativeLayout.RIGHT_OF, R.id.daily_reward_reward_day1_id); // day2
            rewardCellList.get(2).getMyLayout().addRule(RelativeLayout.BELOW, R.id.daily_reward_reward_up_id); // day3
            rewardCellList.get(3).getMyLayout().addRule(RelativeLayout.RIGHT_OF, R.id.daily_reward_reward_day3_id); // day4
            rewardCellList.get(3).getMyLayout().addRule(RelativeLayout.BELOW, R.id.daily_reward_reward_day1_id); // day4
            rewardCellList.get(4).getMyLayout().addRule(RelativeLayout.RIGHT_OF, R.id.daily_reward_reward_day4_id); // day5
            rewardCellList.get(4).getMyLayout().addRule(RelativeLayout.BELOW, R.id.daily_reward_reward_day2_id); // day5
            rewardCellList.get(5).getMyLayout().addRule(RelativeLayout.BELOW, R.id.daily_reward_reward_day3_id); // day6
            rewardCellList.get(6).getMyLayout().addRule(RelativeLayout.RIGHT_OF, R.id.daily_reward_reward_day6_id); // day7
            rewardCellList.get(6).getMyLayout().addRule(RelativeLayout.BELOW, R.id.daily_reward_reward_day4_id); // day7
        }

        {
            ImageView receiveButton = new ImageView(this);
            receiveButton.setAdjustViewBounds(true);
            receiveButton.setScaleType(ImageView.ScaleType.FIT_XY);
            receiveButton.setImageResource(R.mipmap.system_button_receive);
            receiveButton.setOnClickListener(new com.applovin.impl.a.a.b_2(this,10));
            LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParam.topMargin = DisplayUtils.dp(16);
            linearLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;

            cellListWrapper.addView(receiveButton, linearLayoutParam);
        }
        // The inner section is attached once its header, grid and button are built. The footer
        // follows it in the vertical column.
        rewardLayout.addView(innerLayout);

        TextView footerTitleText = new TextView(this);
        // A tip line under the card, in light text over the dark mask.
        footerTitleText.setText(getString(R.string.daily_reward_crystal_tip));
        footerTitleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        footerTitleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        footerTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footerTitleText.setTextColor(getColor(R.color.text_w1));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp(42));
        linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayoutParams.topMargin = DisplayUtils.dp(10);
        footerTitleText.setLayoutParams(linearLayoutParams);
        rewardLayout.addView(footerTitleText);

        {
            int[] rewardCellIds = {
                    R.id.daily_reward_reward_day1_id,
                    R.id.daily_reward_reward_day2_id,
                    R.id.daily_reward_reward_day3_id,
                    R.id.daily_reward_reward_day4_id,
                    R.id.daily_reward_reward_day5_id,
                    R.id.daily_reward_reward_day6_id,
                    R.id.daily_reward_reward_day7_id,
            };
            // Only indexes 0 to 6 change the cells. For example, rewardDayIndex 3 dims days 1 to 3
            // to half alpha, swaps in the yesterday image, shows their collected badges, and
            // highlights day 4.
            if(0 <= rewardDayIndex && rewardDayIndex < 7) {
                for (int index = 0; index < rewardDayIndex; index++) {
                    // The lookups succeed because innerLayout and the footer are already attached
                    // under the content view by this point. Moving this block above those addView
                    // calls would make findViewById return null.
                    DailyRewardCell rewardCell = findViewById(rewardCellIds[index]);
                    rewardCell.icon.setImageResource(R.mipmap.dailyreward_item_cell_img_yesterday);
                    rewardCell.collectedBadge.setVisibility(View.VISIBLE);
                    rewardCell.setAlpha(.5f);
                }
                DailyRewardCell rewardCell = findViewById(rewardCellIds[rewardDayIndex]); // today
                // Today's cell keeps full alpha and its own icon; only its background color
                // changes, read through the cell's context.
                rewardCell.background.setBackgroundColor(rewardCell.context.getColor(R.color.daily_reward_selecte_color));
            }else{
                aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            }
        }
    }

    /**
     * Any close that goes through this method returns RESULT_OK with rewardDayIndex under
     * kDailyRewardIndexKey, so the result code alone does not tell the caller how the screen was
     * closed.
     */
    @Override
    public final void finish() {
        Intent resultIntent = createExtraIntent(null);
        resultIntent.putExtra("kDailyRewardIndexKey", rewardDayIndex);
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }
}
