/*
 * Builds a screen for one community challenge entirely in code. It has a nav bar, a description
 * card, a card with time left, difficulty and published-work count, a row of rank rewards, a grid
 * of submitted works, and a join button at the bottom while the challenge is still running.
 * isLoginActivity takes the challenge from the intent extra, and onCreate builds the views and
 * asks the community server for the challenge's works. That request is repeated whenever a
 * PublishFinished broadcast arrives. While started, the activity sits in the application's
 * resume-callback list, and each onResult seconds value becomes a live countdown. Joining resumes
 * a saved draft or starts fresh, then opens an add-on creator, a model picker, a skin editor or a
 * dress-up editor, depending on the challenge and template container.
 */
package com.lanratix.craftmods.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.a.CallbackDispatcher;
import com.applovin.exoplayer2.a.s_2;
import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChallengeReward;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CACommunityMessage;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.adapter.WorkAdapter;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui2.BaseActivity;
import app.ui2.ButtonOutline;
import app.ui2.CardOutline;
import app.ui2.ExploreChallengeCallback;
import app.ui2.ItemOutline;
import app.ui2.NonScrollingGridLayoutManager3;
import app.ui2.RewardItemOutline;
import app.ui2.RewardRowOutline;
import app.ui2.TextOutline;

import addon.paths.StoragePaths;

import app.ui3.ActionSheet;

import app.publish.FileDownloader;

import app.entity.definition.SkinscraftUtils;

import app.decoration.GridSpacingDecoration;

import callback.ResultCallback;

import image.ImageLoader;

import helpers.JsonBuilder;

import util.AppConstants;
import util.DisplayUtils;

/**
 * Implements IntCallback so it can be added to the application's resumeCallbacks list in onStart.
 * That list is what delivers onResult.
 */
public class CAExploreChallengeInfoActivity extends BaseActivity implements CAApplication.IntCallback {
    /**
     * Set only in isLoginActivity, from the first entry of the intent's challenge list. Every
     * later method reads it without a null check, so they all depend on that method having
     * returned true.
     */
    public CACommunityChallenge challenge; // 挑战
    public static final int INITIAL_INDEX = 0;
    /**
     * The first seconds value seen by onResult; the countdown subtracts it from every later value.
     * Zero means "not captured yet", so if the first value received is itself 0, the next call
     * captures again.
     */
    public int baseSeconds; // 基础秒数，用于计算挑战结束时间

    /**
     * Created empty in isLoginActivity and handed to the WorkAdapter in onCreate, so the grid is
     * backed by this list.
     */
    public ArrayList<CACommunityWork> works;// 作品列表
    /**
     * Kept as fields rather than locals so they stay reachable after onCreate. emptyLayout starts
     * hidden.
     */
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;

    @Override
    public final void onResult(int seconds) {
        // The elapsed time is measured against the first value received, not against the time the
        // activity opened.
        if (baseSeconds == 0) {
            baseSeconds = seconds;
        }
        // Looked up on every call instead of being cached. It is null when onCreate returned
        // before building the layout, and then the tick does nothing.
        TextView titleView = findViewById(R.id.explore_challenge_info_activity_timeleft_id);
        if (titleView != null) {
            int remainingSeconds = challenge.remainingSeconds;
            // A remaining time of 0 marks an ended challenge. The "ended" text set in onCreate is
            // then left as it is.
            if (remainingSeconds != 0) {
                // Example: remainingSeconds 5000, baseSeconds captured at 1000, current value 1600
                // gives 5000 - (1600 - 1000) = 4400 seconds still to go.
                long diff = remainingSeconds - (seconds - baseSeconds);
                // Once the elapsed time reaches or passes the remaining time, the display clamps
                // to all zeros instead of showing a negative countdown.
                if (diff <= 0) {
                    int zeroTime = AppConstants.zeroTime;
                    titleView.setText("00 : 00 : 00");
                } else {
                    // Splits diff into whole hours (using AppConstants.secondsPerHour), then whole
                    // minutes of what is left, then the leftover seconds. Each part is computed
                    // from diff, so rounding never accumulates.
                    long hours = diff / AppConstants.secondsPerHour;
                    long minutes = (diff - hours * AppConstants.secondsPerHour) / 60L;
                    long secs = diff - hours * AppConstants.secondsPerHour - minutes * 60L;
                    // %02d pads to two digits but does not cap the value, so an hour count of 100
                    // or more prints with three digits.
                    titleView.setText(String.format(Locale.getDefault(), "%02d : %02d : %02d", (int) hours, (int) minutes, (int) secs));
                }
            }
        }
    }

    /**
     * Despite its name, this method picks the challenge to show. applyImmersiveUi runs before the
     * check, so it runs even when the result is false.
     */
    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        List<CACommunityChallenge> challenges = intentExtra.challenges;
        // A missing or empty challenge list returns false before challenge or works are assigned.
        if (challenges == null || challenges.size() == 0) {
            return false;
        }
        // Only index 0 is used; any further challenges in the list are ignored.
        challenge = challenges.get(0);
        works = new ArrayList<>();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before building anything when the base class has not flagged the activity as
        // initialized. Every line below reads challenge, which must already be set.
        if (!initialized) return;

        // Set up layout
        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        setContentView(rootLayout);

        // Status bar placeholder
        RelativeLayout statusBarView = new RelativeLayout(this);
        // The id is needed by the nav bar's BELOW rule so the bar sits under this placeholder.
        statusBarView.setId(R.id.home_statebar_id);
        statusBarView.setBackgroundColor(getColor(R.color.bg_nav));
        // The placeholder is 20dp tall on devices reported as having a short status bar and 35dp
        // otherwise.
        int statusBarHeight = DisplayUtils.hasShortStatusBar(this) ? (int) DisplayUtils.dpToPx(20) : (int) DisplayUtils.dpToPx(35);
        RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(-1, statusBarHeight);
        statusBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(statusBarView, statusBarParams);

        // Top navigation bar
        RelativeLayout navBar = new RelativeLayout(this);
        // The center content area anchors BELOW this id, so the id must be set before that area is
        // added.
        navBar.setId(R.id.explore_challenge_info_activity_title_id);
        navBar.setBackgroundColor(getColor(R.color.bg_nav));
        // Short-status-bar devices get a fixed 44dp bar. Others get a height from
        // DisplayUtils.scaledSize(127), which uses a different scale than dpToPx.
        int navHeight = DisplayUtils.hasShortStatusBar(this) ? (int) DisplayUtils.dpToPx(44) : (int) DisplayUtils.scaledSize(127);
        RelativeLayout.LayoutParams navParams = new RelativeLayout.LayoutParams(-1, navHeight);
        navParams.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
        rootLayout.addView(navBar, navParams);

        // Close button
        ImageView closeButton = new ImageView(this);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(-2, -2);
        s0_2.p(29, closeParams, (int) DisplayUtils.scaledSize(29), (int) DisplayUtils.scaledSize(29), 0, RelativeLayout.ALIGN_PARENT_LEFT);
        closeButton.setImageResource(R.mipmap.system_icon_close_24);
        navBar.addView(closeButton, closeParams);
        closeButton.setOnClickListener(new com.amplifyframework.devmenu.a_2(this, 8));

        // Challenge title (center)
        TextView titleText = new TextView(this);
        titleText.setText(challenge.getTitle());
        titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.SafFix));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(getColor(R.color.text_w1));
        // The width leaves room on each side for a 29-unit icon plus its margins. Example: on a
        // 1080-pixel screen where scaledSize(24) is 36 and scaledSize(29) is 43, the width is 1080
        // - 72 - 172 = 836 pixels.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams((int) (DisplayUtils.getScreenWidth(this) - DisplayUtils.scaledSize(24) * 2 - DisplayUtils.scaledSize(29) * 4), -2);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        navBar.addView(titleText, titleParams);

        // Info button (right)
        ImageView infoButton = new ImageView(this);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(-2, -2);
        s0_2.p(29, infoParams, 0, (int) DisplayUtils.scaledSize(29), (int) DisplayUtils.scaledSize(29), RelativeLayout.ALIGN_PARENT_RIGHT);
        infoButton.setImageResource(R.mipmap.system_icon_info_24);
        infoButton.setColorFilter(getColor(R.color.text_w1));
        navBar.addView(infoButton, infoParams);
        infoButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 9));

        // Join challenge button (bottom)
        if (challenge.remainingSeconds != 0) {
            RelativeLayout joinButton = new RelativeLayout(this);
            // This id is checked again when the banner ad loads and when the center area is
            // anchored.
            joinButton.setId(R.id.explore_challenge_info_activity_bottom_join_button_id);
            int joinHeight = (int) DisplayUtils.dpToPx(52);
            RelativeLayout.LayoutParams joinParams = new RelativeLayout.LayoutParams(-1, joinHeight);
            joinButton.setBackgroundColor(getColor(R.color.system_primary));
            joinParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            joinParams.leftMargin = (int) DisplayUtils.dpToPx(10);
            joinParams.rightMargin = (int) DisplayUtils.dpToPx(10);
            joinParams.bottomMargin = (int) DisplayUtils.dpToPx(34);
            joinButton.setClipToOutline(true);
            joinButton.setOutlineProvider(new ButtonOutline());
            joinButton.setOnClickListener(new com.amplifyframework.devmenu.c_2(this, 7));
            rootLayout.addView(joinButton, joinParams);

            // Join button text
            TextView joinText = new TextView(this);
            joinText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            joinText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            joinText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            joinText.setTextColor(getColor(R.color.text_w1));
            joinText.setText(getString(R.string.join_challenge));
            RelativeLayout.LayoutParams joinTextParams = new RelativeLayout.LayoutParams(-2, -2);
            joinTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            joinButton.addView(joinText, joinTextParams);
        }

        // Load banner ad
        if (findViewById(R.id.explore_challenge_info_activity_bottom_join_button_id) != null) {
            loadBannerAd(R.id.explore_challenge_info_activity_bottom_join_button_id);
        } else {
            loadBannerAd(-1);
        }

        // Center content area
        RelativeLayout centerLayout = new RelativeLayout(this);
        // The center area always starts below the nav bar. Its bottom anchor depends on which
        // views loadBannerAd and the join-button step left behind.
        RelativeLayout.LayoutParams centerParams = t_2.e(-1, -1,
                RelativeLayout.BELOW, R.id.explore_challenge_info_activity_title_id);
        // Checks for a banner view first, then the join button; with neither, the area runs to the
        // bottom of the screen. This only works because loadBannerAd ran just before.
        if (findViewById(R.id.addondetail_bannerad_id) != null) {
            centerParams.addRule(RelativeLayout.ABOVE, R.id.addondetail_bannerad_id);
        } else if (findViewById(R.id.explore_challenge_info_activity_bottom_join_button_id) != null) {
            centerParams.addRule(RelativeLayout.ABOVE, R.id.explore_challenge_info_activity_bottom_join_button_id);
        }
        rootLayout.addView(centerLayout, centerParams);

        // Scroll view inside center layout
        NestedScrollView scrollView = new NestedScrollView(this, null);
        scrollView.setOverScrollMode(ViewGroup.OVER_SCROLL_NEVER);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        centerLayout.addView(scrollView);

        // Vertical LinearLayout inside scroll view
        LinearLayout verticalLayout = new LinearLayout(this);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        scrollView.addView(verticalLayout);

        // Info card inside vertical layout
        LinearLayout horizontalLayout = new LinearLayout(this);
        horizontalLayout.setOrientation(LinearLayout.VERTICAL);
        horizontalLayout.setBackgroundColor(getColor(R.color.bg_card));
        LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(-1, -2);
        horizontalParams.topMargin = (int) DisplayUtils.dpToPx(10);
        horizontalParams.leftMargin = (int) DisplayUtils.dpToPx(10);
        horizontalParams.rightMargin = (int) DisplayUtils.dpToPx(10);
        horizontalLayout.setLayoutParams(horizontalParams);
        horizontalLayout.setClipToOutline(true);
        horizontalLayout.setOutlineProvider(new CardOutline());
        verticalLayout.addView(horizontalLayout);

        // Challenge description
        TextView descView = new TextView(this);
        descView.setText(challenge.getDescription());
        descView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Medium));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        descView.setSingleLine(false);
        descView.setTextColor(getColor(R.color.text_b1));
        descView.setPadding(
                (int) DisplayUtils.dpToPx(10),
                (int) DisplayUtils.dpToPx(4),
                (int) DisplayUtils.dpToPx(10),
                (int) DisplayUtils.dpToPx(4)
        );
        descView.setBackgroundColor(getColor(R.color.bg_card_item_content));
        descView.setClipToOutline(true);
        descView.setOutlineProvider(new TextOutline());
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-1, -2);
        descParams.topMargin = (int) DisplayUtils.dpToPx(10);
        descParams.leftMargin = (int) DisplayUtils.dpToPx(10);
        descParams.rightMargin = (int) DisplayUtils.dpToPx(10);
        horizontalLayout.addView(descView, descParams);

        // Time info card
        RelativeLayout timeCardLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams timeCardParams = new RelativeLayout.LayoutParams(-1,
                (int) DisplayUtils.dpToPx(53));
        timeCardLayout.setBackgroundColor(getColor(R.color.bg_card_item));
        timeCardLayout.setClipToOutline(true);
        timeCardLayout.setOutlineProvider(new ItemOutline());
        timeCardParams.topMargin = (int) DisplayUtils.dpToPx(10);
        timeCardParams.leftMargin = (int) DisplayUtils.dpToPx(10);
        timeCardParams.rightMargin = (int) DisplayUtils.dpToPx(10);
        timeCardParams.bottomMargin = (int) DisplayUtils.dpToPx(10);
        horizontalLayout.addView(timeCardLayout, timeCardParams);

        // Center vertical - time left section
        LinearLayout timeLeftVertical = new LinearLayout(this);
        timeLeftVertical.setOrientation(LinearLayout.VERTICAL);
        // The LEFT_OF and RIGHT_OF rules of the other two columns refer to this id, so it must
        // stay unique within the strip.
        timeLeftVertical.setId(R.id.explore_challenge_info_activity_desc_center_timeleft_button_id);
        RelativeLayout.LayoutParams timeLeftParams = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(82), (int) DisplayUtils.dpToPx(41));
        timeLeftParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        timeLeftParams.topMargin = (int) DisplayUtils.dpToPx(8);
        timeLeftParams.bottomMargin = (int) DisplayUtils.dpToPx(4);
        timeLeftVertical.setLayoutParams(timeLeftParams);
        timeCardLayout.addView(timeLeftVertical);

        // Time left value (01:22:45)
        TextView timeLeftValue = new TextView(this);
        // onResult finds this view by id on every tick to rewrite the countdown. Changing the id
        // breaks the live update.
        timeLeftValue.setId(R.id.explore_challenge_info_activity_timeleft_id);
        int remainingSeconds = challenge.remainingSeconds;
        // An ended challenge shows the "ended" string, and onResult leaves it alone because it
        // also skips a remaining time of 0.
        if (remainingSeconds == 0) {
            timeLeftValue.setText(getString(R.string.ended));
        } else {
            // Until the first onResult tick, the text is derived from the raw remainingSeconds of
            // the challenge.
            timeLeftValue.setText(aws.smithy.kotlin.runtime.auth.awssigning.d_2.R(remainingSeconds));
        }
        timeLeftValue.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.BlinkerExtraBold));
        timeLeftValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        timeLeftValue.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        timeLeftValue.setTextColor(getColor(R.color.text_b1));
        LinearLayout.LayoutParams timeValueParams = new LinearLayout.LayoutParams(-2, -2);
        timeValueParams.gravity = Gravity.CENTER_HORIZONTAL;
        timeLeftVertical.addView(timeLeftValue, timeValueParams);

        // Time left label (Time left)
        TextView timeLeftLabel = new TextView(this);
        timeLeftLabel.setText(getString(R.string.time_left));
        timeLeftLabel.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        timeLeftLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        timeLeftLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        timeLeftLabel.setTextColor(getColor(R.color.text_b1));
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
        labelParams.gravity = Gravity.CENTER_HORIZONTAL;
        timeLeftVertical.addView(timeLeftLabel, labelParams);

        // Left vertical - difficulty section
        LinearLayout difficultyVertical = new LinearLayout(this);
        difficultyVertical.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams difficultyParams = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(82), (int) DisplayUtils.dpToPx(41));
        difficultyParams.addRule(RelativeLayout.LEFT_OF,
                R.id.explore_challenge_info_activity_desc_center_timeleft_button_id);
        // Tablets put 56dp between this column and the centered one, and phones 20dp. The works
        // column mirrors this on its left margin.
        if (DisplayUtils.isTablet(this)) {
            difficultyParams.rightMargin = (int) DisplayUtils.dpToPx(56);
        } else {
            difficultyParams.rightMargin = (int) DisplayUtils.dpToPx(20);
        }
        difficultyParams.topMargin = (int) DisplayUtils.dpToPx(8);
        difficultyParams.bottomMargin = (int) DisplayUtils.dpToPx(4);
        difficultyVertical.setLayoutParams(difficultyParams);
        timeCardLayout.addView(difficultyVertical);

        // Difficulty value
        TextView difficultyValue = new TextView(this);
        CACommunityChallenge.CAChallengeDifficulty difficulty = challenge.difficulty;
        // Any value other than the three known difficulties, including null, is displayed as easy.
        if (difficulty == CACommunityChallenge.CAChallengeDifficulty.CAChallengeDifficultyEasy) {
            difficultyValue.setText(getString(R.string.easy));
        } else if (difficulty == CACommunityChallenge.CAChallengeDifficulty.CAChallengeDifficultyNormal) {
            difficultyValue.setText(getString(R.string.normal));
        } else if (difficulty == CACommunityChallenge.CAChallengeDifficulty.CAChallengeDifficultyHard) {
            difficultyValue.setText(getString(R.string.hard));
        } else {
            difficultyValue.setText(getString(R.string.easy));
        }
        difficultyValue.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.BlinkerExtraBold));
        difficultyValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        difficultyValue.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        difficultyValue.setTextColor(getColor(R.color.text_b1));
        LinearLayout.LayoutParams diffValueParams = new LinearLayout.LayoutParams(-2, -2);
        diffValueParams.gravity = Gravity.CENTER_HORIZONTAL;
        difficultyVertical.addView(difficultyValue, diffValueParams);

        // Difficulty label
        TextView difficultyLabel = new TextView(this);
        difficultyLabel.setText(getString(R.string.difficulty));
        difficultyLabel.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        difficultyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        difficultyLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        difficultyLabel.setTextColor(getColor(R.color.text_b1));
        LinearLayout.LayoutParams diffLabelParams = new LinearLayout.LayoutParams(-2, -2);
        diffLabelParams.gravity = Gravity.CENTER_HORIZONTAL;
        difficultyVertical.addView(difficultyLabel, diffLabelParams);

        // Right vertical - works section
        LinearLayout worksVertical = new LinearLayout(this);
        worksVertical.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams worksParams = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(82), (int) DisplayUtils.dpToPx(41));
        worksParams.addRule(RelativeLayout.RIGHT_OF,
                R.id.explore_challenge_info_activity_desc_center_timeleft_button_id);
        if (DisplayUtils.isTablet(this)) {
            worksParams.leftMargin = (int) DisplayUtils.dpToPx(56);
        } else {
            worksParams.leftMargin = (int) DisplayUtils.dpToPx(20);
        }
        worksParams.topMargin = (int) DisplayUtils.dpToPx(8);
        worksParams.bottomMargin = (int) DisplayUtils.dpToPx(4);
        worksVertical.setLayoutParams(worksParams);
        timeCardLayout.addView(worksVertical);

        // Works count
        TextView worksValue = new TextView(this);
        // Shows the challenge's own worksNum rather than the number of works loaded into the grid.
        worksValue.setText(aws.smithy.kotlin.runtime.auth.awssigning.d_2.R(challenge.worksNum));
        worksValue.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.BlinkerExtraBold));
        worksValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        worksValue.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        worksValue.setTextColor(getColor(R.color.text_b1));
        LinearLayout.LayoutParams worksValueParams = new LinearLayout.LayoutParams(-2, -2);
        worksValueParams.gravity = Gravity.CENTER_HORIZONTAL;
        worksVertical.addView(worksValue, worksValueParams);

        // Works label
        TextView worksLabel = new TextView(this);
        worksLabel.setText(getString(R.string.published));
        worksLabel.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        worksLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        worksLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        worksLabel.setTextColor(getColor(R.color.text_b1));
        LinearLayout.LayoutParams worksLabelParams = new LinearLayout.LayoutParams(-2, -2);
        worksLabelParams.gravity = Gravity.CENTER_HORIZONTAL;
        worksVertical.addView(worksLabel, worksLabelParams);

        // Rewards section
        LinearLayout rewardsLayout = new LinearLayout(this);
        rewardsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rewardsParams = new LinearLayout.LayoutParams(-1,
                (int) DisplayUtils.dpToPx(117));
        rewardsLayout.setBackgroundColor(getColor(R.color.bg_card));
        rewardsLayout.setClipToOutline(true);
        rewardsLayout.setOutlineProvider(new RewardRowOutline());
        rewardsParams.topMargin = (int) DisplayUtils.dpToPx(10);
        rewardsParams.leftMargin = (int) DisplayUtils.dpToPx(10);
        rewardsParams.rightMargin = (int) DisplayUtils.dpToPx(10);
        rewardsLayout.setLayoutParams(rewardsParams);
        verticalLayout.addView(rewardsLayout);

        // Rewards items
        if (challenge.challengeRewards != null && challenge.challengeRewards.length > 0) {
            for (int i = 0; i < challenge.challengeRewards.length; i++) {
                CAChallengeReward reward = challenge.challengeRewards[i];

                // Reward item container
                LinearLayout rewardItem = new LinearLayout(this);
                rewardItem.setOrientation(LinearLayout.VERTICAL);
                rewardItem.setBackgroundColor(getColor(R.color.bg_card_item));
                rewardItem.setClipToOutline(true);
                rewardItem.setOutlineProvider(new RewardItemOutline());

                int itemMargin;
                // Tablets use a flat 10dp gap. Phones spread the width left after four 78dp items
                // and the row's two 10dp side margins into five equal parts.
                if (DisplayUtils.isTablet(this)) {
                    itemMargin = (int) DisplayUtils.dpToPx(10);
                } else {
                    int screenWidth = DisplayUtils.getScreenWidth(this);
                    int margin = (int) DisplayUtils.dpToPx(10);
                    int itemWidth = (int) DisplayUtils.dpToPx(78);
                    // Example at density 3 on a 1080-pixel screen: margin 30, item 234, so (1080 -
                    // 60 - 936) / 5 = 16 after integer division. Only left margins are set, so one
                    // such gap is left over on the right.
                    itemMargin = (screenWidth - margin * 2 - itemWidth * 4) / 5;
                }

                LinearLayout.LayoutParams rewardItemParams = new LinearLayout.LayoutParams(
                        (int) DisplayUtils.dpToPx(78), (int) DisplayUtils.dpToPx(97));
                rewardItemParams.gravity = Gravity.CENTER_VERTICAL;
                rewardItemParams.leftMargin = itemMargin;
                rewardItem.setLayoutParams(rewardItemParams);
                rewardsLayout.addView(rewardItem);

                // Rank range of the reward
                TextView rewardTitle = new TextView(this);
                // Reward ranks are stored zero-based and shown one-based. Start 0 and end 0 give a
                // single rank; start 0 and end 2 give a range built from the formatted ranks 1 and
                // 3.
                String start = CACommunityMessage.formatRank(reward.start + 1);
                String end = CACommunityMessage.formatRank(reward.end + 1);
                String text;
                // The comparison uses the formatted strings, so a range whose ends format the same
                // way also collapses to one label.
                if (start.equals(end)) {
                    text = start;
                } else {
                    text = s0_2.r(start, "-", end);
                }
                rewardTitle.setText(text.toUpperCase());
                rewardTitle.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
                rewardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                rewardTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                rewardTitle.setTextColor(getColor(R.color.text_b1));
                LinearLayout.LayoutParams rewardTitleParams = new LinearLayout.LayoutParams(-2,
                        (int) DisplayUtils.dpToPx(21));
                rewardTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
                rewardTitleParams.topMargin = (int) DisplayUtils.dpToPx(4);
                rewardItem.addView(rewardTitle, rewardTitleParams);

                // Reward thumbnail
                ImageView rewardImage = new ImageView(this);
                rewardImage.setAdjustViewBounds(true);
                rewardImage.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                        (int) DisplayUtils.dpToPx(66), (int) DisplayUtils.dpToPx(66));
                imageParams.gravity = Gravity.CENTER_HORIZONTAL;
                // The reward's thumbnail value is resolved to a full URL before ImageLoader
                // fetches it into the 66dp image.
                ImageLoader.with(this).load(
                        StoragePaths.resolveUrl(reward.thumbnail))
                        .into(rewardImage);
                rewardItem.addView(rewardImage, imageParams);
            }
        }

        // Dotted line separator
        View dottedLine = new LinearLayout(this);
        LinearLayout.LayoutParams dottedParams = new LinearLayout.LayoutParams(-1,
                (int) DisplayUtils.dpToPx(2));
        dottedParams.topMargin = (int) DisplayUtils.dpToPx(20);
        dottedParams.leftMargin = (int) DisplayUtils.dpToPx(10);
        dottedParams.rightMargin = (int) DisplayUtils.dpToPx(10);
        dottedParams.bottomMargin = (int) DisplayUtils.dpToPx(10);
        dottedLine.setLayoutParams(dottedParams);
        dottedLine.setBackground(getDrawable(R.drawable.challenge_dotted_line));
        // Draws the dotted-line background in a software layer instead of a hardware layer.
        dottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        verticalLayout.addView(dottedLine);

        // Relative layout - empty state placeholder
        emptyLayout = new RelativeLayout(this);
        // Starts hidden and takes no space, so the grid below sits directly under the separator.
        emptyLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(-1, -1);
        emptyParams.topMargin = (int) DisplayUtils.dpToPx(10);
        emptyParams.bottomMargin = (int) DisplayUtils.dpToPx(10);
        emptyLayout.setLayoutParams(emptyParams);
        ImageView emptyImageView = new ImageView(this);
        emptyImageView.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams emptyImageParams = JsonBuilder.applyImage(
                emptyImageView, ImageView.ScaleType.FIT_XY, R.mipmap.system_empty_post, -2, -2);
        emptyImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyLayout.addView(emptyImageView, emptyImageParams);
        verticalLayout.addView(emptyLayout);

        // RecyclerView - Works grid
        recyclerView = new RecyclerView(this, null);
        // With nested scrolling off, the outer NestedScrollView does all scrolling. The
        // non-scrolling grid manager lets the grid lay out at full height inside it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(ViewGroup.OVER_SCROLL_NEVER);
        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

        // Phones get 2 columns, tablets 4 in portrait and 5 in landscape. The spacing decoration
        // gets the same count so gaps line up with the columns.
        int spanCount = 2;
        if (DisplayUtils.isTablet(this)) {
            if (DisplayUtils.isLandscape(this)) {
                spanCount = 5;
            } else {
                spanCount = 4;
            }
        }
        NonScrollingGridLayoutManager3 layoutManager =
                new NonScrollingGridLayoutManager3(spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built on the works field, and item events go to the listener set just
        // below.
        WorkAdapter workAdapter = new WorkAdapter(works);
        recyclerView.setAdapter(workAdapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(
                spanCount, (int) DisplayUtils.dpToPx(10), true));
        workAdapter.listener = new ResultCallback(this, 14);
        verticalLayout.addView(recyclerView);

        // Load challenge data
        showProgress(false);
        CACommunityServer.shared.loadChallengeWorks(challenge.challengeId,
                200, new ExploreChallengeCallback(this));

        // Register for broadcast
        CABroadcast.INSTANCE.addListener(this,
                CABroadcast.Action.PublishFinished);
    }

    @Override
    public final void onDestroy() {
        // Removes the broadcast listener that onCreate added, so PublishFinished no longer reaches
        // a destroyed activity.
        super.onDestroy();

        // Remove broadcast listener
        CABroadcast.INSTANCE.removeListener(this,
                CABroadcast.Action.PublishFinished);
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context arg0, Intent arg1) {
        // The base class handles the action first; the only action this class acts on is
        // PublishFinished.
        super.onAction(action, arg0, arg1);

        // If publish finished, reload challenge
        if (CABroadcast.Action.PublishFinished == action) {
            // After a publish finishes, the works for the same challenge id are requested again,
            // so a newly published entry can appear in the grid.
            showProgress(false);

            // Load challenge data
            CACommunityServer.shared.loadChallengeWorks(challenge.challengeId,
                    200, new ExploreChallengeCallback(this));
        }
    }

    @Override
    public final void onStart() {
        // Countdown ticks arrive only between onStart and onStop. baseSeconds is not reset on a
        // restart, so elapsed time is still counted from the first value ever received.
        super.onStart();

        // Register resume callback
        CAApplication.getInstance().resumeCallbacks.add(this);
    }

    @Override
    public final void onStop() {
        // Removing the activity here stops onResult calls while it is not visible.
        super.onStop();

        // Unregister resume callback
        CAApplication.getInstance().resumeCallbacks.remove(this);
    }

    // Join challenge dialog
    public final void showJoinDialog(CATemplateContainerModel containerModel,
                                     CATemplateModel templateModel) {
        // A saved draft for this challenge id turns the join into a choice between continuing it
        // and restarting. Each sheet item carries its own action object, built with the activity
        // and the draft or template arguments. Without a draft, the add-on creator starts
        // directly.
        CAUserWork workDraft = CAUserWorksHolder.getInstance().
                findChallengeUserWork(challenge.challengeId);

        // Show options if draft exists
        if (workDraft != null) {
            ActionSheet actionSheet = new ActionSheet(this);
            actionSheet.createDialog();
            actionSheet.addItem(getString(R.string.continue_title),
                    new androidx.privacysandbox.ads.adservices.java.internal.a_2(9, this, workDraft));
            actionSheet.addItem(getString(R.string.restart_title),
                    new s_2(this, containerModel, templateModel));
            actionSheet.showSheet();
            return;
        }

        // Start create addon
        startCreateAddon(containerModel, templateModel);
    }

    /**
     * Create an addon based on the given
     * skin or model container, model
     * template, and current Challenge.
     */
    public final void startCreateAddon(CATemplateContainerModel containerModel,
                                       CATemplateModel templateModel) {
        // Builds a new add-on work tied to this challenge, with texture scale 1, the container's
        // model id, the template id and a new add-on directory.
        CAUserWork workUser = new CAUserWork();
        workUser.workType = CAUserWork.CAWorkType.CAWorkTypeAddon;
        workUser.textureScale = 1;
        workUser.skinModelID = containerModel.modelID;
        workUser.addonDirectory = AppConstants.newAddonDirectory();
        workUser.templateID = templateModel.templateID;
        workUser.challengeID = challenge.challengeId;

        // Set game object type,
        // and if animation is supported
        workUser.gameObjectType = SkinscraftUtils.getGameObjectType(workUser);
        workUser.isSupportAnimation = true;

        // Decision: a new-model container is always a new object. A Mob container is new only in
        // AddonNew or SkinAndAddonNew challenges. MobNew and MobNewUnSharePivot containers are
        // always new. Any other container type is not new. Example: a Mob container in a plain
        // add-on challenge gives false.
        boolean isNewObject = false;

        if (!containerModel.isNewModel()) {
            if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMob ==
                    containerModel.getContainerType()) {
                if (CACommunityChallenge.CAChallengeType.CAChallengeTypeAddonNew == challenge.type ||
                        CACommunityChallenge.CAChallengeType.CAChallengeTypeSkinAndAddonNew == challenge.type) {
                    isNewObject = true;
                }
            } else if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMobNew ==
                    containerModel.getContainerType() || CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMobNewUnSharePivot ==
                    containerModel.getContainerType()) {
                isNewObject = true;
            }
        } else {
            isNewObject = true;
        }

        // Set if new object
        workUser.isNewObject = isNewObject;
        // Only a work that edits an existing object takes the container's title; new objects keep
        // whatever title the work already has.
        if (!isNewObject) {
            workUser.title = containerModel.getTitle();
        }

        // Start create addon
        Intent intent = BaseActivity.createIntent(
                this, CACreateAddonActivity.class,
                workUser.buildIntentExtra(challenge, null), true);
        // Request code 7 is shared with startModelActivity; this class does not override a result
        // handler.
        startActivityForResult(intent, 7);
    }

    public final void showSkinJoinDialog(CATemplateContainerModel containerModel,
                                         CATemplateModel templateModel) {
        // Same draft check as showJoinDialog, with the skin-specific sheet actions. Without a
        // draft, the template image is prepared before the editor opens.
        CAUserWork workDraft = CAUserWorksHolder.getInstance().
                findChallengeUserWork(challenge.challengeId);

        // Show options if draft exists
        if (workDraft != null) {
            ActionSheet actionSheet = new ActionSheet(this);
            actionSheet.createDialog();
            actionSheet.addItem(getString(R.string.continue_title),
                    new CallbackDispatcher(5, this, workDraft));
            actionSheet.addItem(getString(R.string.restart_title),
                    new j_2(
                            this, containerModel, templateModel));
            actionSheet.showSheet();
            return;
        }

        prepareTemplateImage(containerModel, templateModel);
    }

    /**
     * Download template via URL
     * and creates editor activity
     */
    public final void prepareTemplateImage(CATemplateContainerModel containerModel,
                                           CATemplateModel templateModel) {
        // Dress-up challenges open the editor without a template image
        if (challenge.type != null) {
            // Dress-up (SyviNex) challenges skip the download and open the editor with a null
            // texture. A null challenge type falls through to the download path.
            if (CACommunityChallenge.CAChallengeType.CAChallengeTypeSyviNex == challenge.type) {
                startEditorActivity(containerModel, templateModel, null);
                return;
            }
        }

        // Get default template
        String image = StoragePaths.templateUrl(
                templateModel.getTemplateFile());
        // A non-empty templateImage on the challenge replaces the template file's default URL; a
        // null or empty one keeps the default.
        if (challenge.templateImage != null &&
                challenge.templateImage.length() > 0) {
            image = StoragePaths.resolveUrl(
                    challenge.templateImage);
        }

        // Each showProgress(true) here is matched by hideProgress in both the success and error
        // callbacks.
        showProgress(true);

        // Download template
        FileDownloader.download(image, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloaded(Path path) {
                hideProgress();

                // Load bitmap and start editor
                Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
                startEditorActivity(containerModel, templateModel, bitmap);
            }

            @Override
            public void onProgress(double progress) {
            }

            // On failure the indicator is hidden and no editor opens; the error is not shown or
            // retried.
            @Override
            public void onError(Exception error) {
                // Skipping this call would leave the progress indicator showing after a failed
                // download.
                hideProgress();
            }
        });
    }

    public final void startModelActivity() {
        Intent intent;

        // Create skin activity
        if (CACommunityChallenge.CAChallengeType.CAChallengeTypeSkin == challenge.type) {
            intent = BaseActivity.createIntent(this,
                    CASkinModelActivity.class,
                    challenge.createIntentExtra(), true);
        } else {
            intent = BaseActivity.createIntent(this,
                    CAAddonModelActivity.class,
                    challenge.createIntentExtra(), true);
        }

        // Start model activity
        startActivityForResult(intent, 7);
    }

    public final void startEditorActivity(CATemplateContainerModel containerModel,
                                          CATemplateModel templateModel, Bitmap texture) {
        CAUserWork workUser = new CAUserWork();

        // Set work type
        if (containerModel.isSkin()) {
            workUser.workType = CAUserWork.CAWorkType.CAWorkTypeSkin;
        } else {
            workUser.workType = CAUserWork.CAWorkType.CAWorkTypeAddon;
            workUser.addonDirectory = AppConstants.newAddonDirectory();
        }

        // Set additional information
        workUser.challengeID = challenge.challengeId;
        workUser.textureScale = 1;
        workUser.skinModelID = containerModel.modelID;
        workUser.templateID = templateModel.templateID;
        workUser.isSkinProject = true;
        // The template title is the default; the dress-up branch below replaces it with the
        // cloakroom string.
        workUser.title = templateModel.getTitle();

        // Check if dress up mode
        if (challenge.type != null) {
            if (CACommunityChallenge.CAChallengeType.CAChallengeTypeSyviNex == challenge.type) {
                // Dress-up works are flagged as decorations and go to their own editor with
                // request code 8, separate from the other launches.
                workUser.isDecorate = true;
                workUser.title = getString(R.string.cloakroom);

                // Take over the challenge's texture scale when it is 2
                workUser.textureScale = (2 == challenge.textureScale ? 2 : 1);

                Intent intent = BaseActivity.createIntent(this,
                        CASyviNexActivity.class, workUser.buildIntentExtra(
                                challenge, null), true);
                startActivityForResult(intent, 8);
                return;
            }
        }
        workUser.isSkinProject = true;
        // Ordinary skin works open the skin editor with the downloaded texture, or null. This
        // launch asks for no result, unlike the others.
        Intent intent = BaseActivity.createIntent(this, CASkinActivity.class,
                workUser.buildIntentExtra(challenge, texture), true);
        startActivity(intent);
    }

}
