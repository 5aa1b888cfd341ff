/*
 * Shows a screen for claiming a diamond reward, then animates gem images toward the view with id
 * diamond_pro_view_gem_id. A caller launches it through one of the static start helpers, each of
 * which puts a ClaimType and any extras into an Intent. isLoginActivity reads these back, fills
 * crystalCount, frameName, level and the flags, and reports whether there is anything to claim.
 * onCreate then uses those fields to build either a level-up page or a centred card with the count
 * and a claim button. playGemAnimation fades that content out, scatters twelve hidden gems around
 * an anchor and fades them in, and animateGemsToTarget moves the same gemViews list; both hand a
 * CountDownLatch to a follow-up task, and finish returns RESULT_OK and broadcasts
 * ClaimGemsFinished.
 */
package com.lanratix.craftmods.activity.gem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.e_2;
import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;

import com.amplifyframework.devmenu.c_2;
import com.amplifyframework.storage.s3.operation.f_2;
import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.locale.CALanguageUtils;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import skin.SkinCategoryConfig;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicBoolean;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import app.ui2.BaseActivity;
import app.download.TemplateRegistry;
import tasks.BackgroundOutlineProvider;
import app.tasks.CountDownAnimatorListener;
import app.tasks.LatchAnimatorListener;
import app.tasks.ReleasePlayerListener;
import app.ui2.RoundedOutlineProvider;
import util.DisplayUtils;
import util.MainThreadRunner;
import helpers.JsonBuilder;
import app.ui3.DiamondProView;

/**
 * isLoginActivity writes the claim fields, and onCreate reads them to pick a layout.
 * playGemAnimation fills the gem fields, and animateGemsToTarget reads them.
 */
public class CAClaimDiamondActivity extends BaseActivity {
    /**
     * Holds whichever root content onCreate built, the level-up page or the card. playGemAnimation
     * fades it to alpha 0 and then sets it GONE, so it must be non-null before that method runs.
     */
    public LinearLayout contentLayout;

    /**
     * Makes playGemAnimation run at most once. getAndSet returns the old value, so a second call
     * sees true and exits without adding another twelve gems.
     */
    public final AtomicBoolean animationStarted = new AtomicBoolean();
    /**
     * Full-size layer that playGemAnimation adds over rootLayout; it holds the anchor gem and the
     * scattered gems.
     */
    public RelativeLayout gemOverlayLayout;
    /**
     * Raw list of the gem ImageViews, twelve per playGemAnimation run. animateGemsToTarget casts
     * each element back to ImageView, so only ImageViews may be added.
     */
    public final ArrayList gemViews;

    /**
     * Number of diamonds to show. isLoginActivity takes it from config, the check-in reward, the
     * product, or an intent extra; zero means nothing to claim unless frameName is set.
     */
    public int crystalCount;
    /**
     * Set only for a StarterPack purchase; a non-null value alone makes isLoginActivity return
     * true.
     */
    public String frameName;
    /**
     * Set for refund claims; onCreate uses it to choose the refund title instead of the crystal
     * title.
     */
    public boolean isRefund;
    public boolean isCheckIn;
    /**
     * Makes onCreate build the level-up page instead of the card.
     */
    public boolean isLevelUpgrade;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Level number shown on the level-up page, read from the kLevel extra.
     */
    public int level;

    /**
     * Claim kinds, passed as a Serializable extra under kClaimType. Each value has one start
     * helper below, and isLoginActivity switches on it to decide where the count comes from.
     */
    public enum ClaimType {
        ClaimTypeRewardedVideo,
        ClaimTypeRewardedInterstitial,
        ClaimTypeCheckIn,
        ClaimTypePurchase,
        ClaimTypeSignUp,
        ClaimTypeRefund,
        ClaimTypeReward,
        ClaimTypeLevelUpgrade
    }

    /**
     * These match Java's defaults, so a claim type that sets none of them leaves count 0, no frame
     * and every flag false.
     */
    public CAClaimDiamondActivity() {
        crystalCount = 0;
        frameName = null;
        isRefund = false;
        isCheckIn = false;
        isLevelUpgrade = false;
        level = 0;
        gemViews = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the base class leaves initialized false, no view is built and contentLayout stays
        // null.
        if (!initialized)
            return;

        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        // The mask colour fills the whole screen behind both layouts.
        rootLayout.setBackgroundColor(getColor(R.color.mask_deep));
        setContentView(rootLayout);

        RelativeLayout titleLayout = new RelativeLayout(this);
        titleLayout.setId(R.id.diamond_shop_title_id);
        // On large screens the title bar is 44dp high with a 20dp top margin; otherwise both
        // values come from scaledPx(127).
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.isLargeScreen(this) ? DisplayUtils.dpToPx(44.0F) : DisplayUtils.scaledPx(127));
        titleLayoutParams.topMargin = DisplayUtils.isLargeScreen(this) ? DisplayUtils.dpToPx(20.0F) : DisplayUtils.scaledPx(127);
        // Rule 10 is RelativeLayout.ALIGN_PARENT_TOP, which pins the bar to the top.
        titleLayoutParams.addRule(10);
        rootLayout.addView(titleLayout, titleLayoutParams);

        // Rule 9 (ALIGN_PARENT_LEFT) places the header diamond view at the bar's left edge.
        DiamondProView diamondProView = new DiamondProView(this, false);
        ((RelativeLayout.LayoutParams) diamondProView.getLayoutParams()).addRule(9);
        ((RelativeLayout.LayoutParams) diamondProView.getLayoutParams()).setMargins(DisplayUtils.scaledPx(29), DisplayUtils.scaledPx(23), 0,
            DisplayUtils.scaledPx(23));
        titleLayout.addView(diamondProView);

        // Only isLoginActivity sets isLevelUpgrade. If it has not run before this point, the card
        // layout is built even for a level-up claim.
        if (isLevelUpgrade) {
            contentLayout = new LinearLayout(this);
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            rootLayout.addView(contentLayout);

            RelativeLayout relativeLayout = new RelativeLayout(this);
            s0_2.o(-1, -1, relativeLayout);
            contentLayout.addView(relativeLayout);

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setId(R.id.claim_diamond_activity_for_levelup_levelup_id);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(318.0F),
                DisplayUtils.dpToPx(152.0F));
            // Rule 14 is CENTER_HORIZONTAL. The 318dp row is filled exactly by 94 + (10 + 110 +
            // 10) + 94: two wheat images plus the middle box and its margins.
            layoutParams.addRule(14);
            layoutParams.topMargin = DisplayUtils.dpToPx(203.0F);
            relativeLayout.addView(linearLayout, layoutParams);

            ImageView leftWheatImg = new ImageView(this);
            leftWheatImg.setAdjustViewBounds(true);
            leftWheatImg.setScaleType(ImageView.ScaleType.FIT_XY);
            leftWheatImg.setImageResource(R.mipmap.system_img_wheat_l);
            linearLayout.addView(leftWheatImg, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(94.0F), DisplayUtils.dpToPx(152.0F)));

            RelativeLayout middleLayout = new RelativeLayout(this);
            LinearLayout.LayoutParams middleLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(110.0F),
                DisplayUtils.dpToPx(120.0F));
            // Gravity 16 is CENTER_VERTICAL, so the 120dp box sits in the 152dp row with 16dp
            // above and 16dp below.
            middleLayoutParams.gravity = 16;
            middleLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
            middleLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
            linearLayout.addView(middleLayout, middleLayoutParams);

            TextView levelText = new TextView(this);
            levelText.setText(getString(R.string.level_up));
            levelText.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.SafFix));
            // Text is 24 sp when the app language is English and 20 sp for every other language.
            int textSize = CALanguageUtils.Language.English == CALanguageUtils.instance.language ? 24 : 20;
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            levelText.setTextColor(getColor(R.color.system_primary));

            RelativeLayout.LayoutParams levelTextParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rules 10 and 14 put the label at top centre. The number below uses rules 12 and 14
            // (bottom centre), so the two sit at opposite ends of the 120dp box.
            levelTextParams.addRule(10);
            levelTextParams.addRule(14);
            middleLayout.addView(levelText, levelTextParams);

            TextView levelNumber = new TextView(this);
            levelNumber.setText(d_2.F(level));
            levelNumber.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.MineCraft));
            levelNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 72);
            levelNumber.setTextColor(getColor(R.color.text_w1));

            RelativeLayout.LayoutParams levelNumberParams = new RelativeLayout.LayoutParams(-2, -2);
            levelNumberParams.addRule(12);
            levelNumberParams.addRule(14);
            middleLayout.addView(levelNumber, levelNumberParams);

            ImageView rightWheatImg = new ImageView(this);
            rightWheatImg.setAdjustViewBounds(true);
            rightWheatImg.setScaleType(ImageView.ScaleType.FIT_XY);
            rightWheatImg.setImageResource(R.mipmap.system_img_wheat_r);
            linearLayout.addView(rightWheatImg, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(94.0F), DisplayUtils.dpToPx(152.0F)));

            LinearLayout rewardLayout = new LinearLayout(this);
            rewardLayout.setOrientation(LinearLayout.VERTICAL);
            rewardLayout.setId(R.id.claim_diamond_activity_for_levelup_levelreward_id);
            RelativeLayout.LayoutParams rewardLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(295.0F),
                DisplayUtils.dpToPx(66.0F));
            // The values 3 and 14 match RelativeLayout's BELOW and CENTER_HORIZONTAL, and t_2.d's
            // return becomes the top margin. The reward block references the row id set above, so
            // that setId must stay.
            rewardLayoutParams.topMargin = t_2.d(rewardLayoutParams, 3, R.id.claim_diamond_activity_for_levelup_levelup_id, 14, 40.0F);
            relativeLayout.addView(rewardLayout, rewardLayoutParams);

            TextView rewardTitle = new TextView(this);
            rewardTitle.setText(getString(R.string.level_reward_title));
            rewardTitle.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2Bold));
            rewardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            rewardTitle.setTextColor(getColor(R.color.text_w1));
            LinearLayout.LayoutParams rewardTitleParams = new LinearLayout.LayoutParams(-2, -2);
            // Gravity 17 is CENTER within the vertical column.
            rewardTitleParams.gravity = 17;
            rewardLayout.addView(rewardTitle, rewardTitleParams);

            LinearLayout diamondRewardLayout = new LinearLayout(this);
            diamondRewardLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams diamondRewardLayoutParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(34.0F));
            diamondRewardLayoutParams.gravity = 17;
            rewardLayout.addView(diamondRewardLayout, diamondRewardLayoutParams);

            ImageView diamondImg = new ImageView(this);
            diamondImg.setAdjustViewBounds(true);
            diamondImg.setScaleType(ImageView.ScaleType.FIT_XY);
            diamondImg.setImageResource(R.mipmap.system_diamond_40);
            diamondRewardLayout.addView(diamondImg, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(41.0F), DisplayUtils.dpToPx(32.0F)));

            TextView diamondCount = new TextView(this);
            diamondCount.setText("x " + d_2.F(crystalCount));
            diamondCount.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.BlinkerExtraBold));
            diamondCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            diamondCount.setTextColor(getColor(R.color.text_w1));
            LinearLayout.LayoutParams diamondCountParams = new LinearLayout.LayoutParams(-2, -2);
            diamondCountParams.gravity = 16;
            diamondCountParams.leftMargin = DisplayUtils.dpToPx(8.0F);
            diamondRewardLayout.addView(diamondCount, diamondCountParams);

            LinearLayout congratsLayout = new LinearLayout(this);
            congratsLayout.setOrientation(LinearLayout.VERTICAL);
            congratsLayout.setId(R.id.claim_diamond_activity_for_levelup_congras_id);
            RelativeLayout.LayoutParams congratsLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(295.0F), DisplayUtils.dpToPx(45.0F));
            // Same chaining as the reward block, with a 16dp gap below the reward block's id. The
            // claim button later chains 40dp below this block's id.
            congratsLayoutParams.topMargin = t_2.d(congratsLayoutParams, 3, R.id.claim_diamond_activity_for_levelup_levelreward_id, 14, 16.0F);
            relativeLayout.addView(congratsLayout, congratsLayoutParams);

            TextView congratsTitle = new TextView(this);
            congratsTitle.setText(getString(R.string.congratulations));
            congratsTitle.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
            congratsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            congratsTitle.setTextColor(getColor(R.color.text_w2));
            LinearLayout.LayoutParams congratsTitleParams = new LinearLayout.LayoutParams(-2, -2);
            congratsTitleParams.gravity = 17;
            congratsLayout.addView(congratsTitle, congratsTitleParams);

            TextView congratsText = new TextView(this);
            congratsText.setText(getString(R.string.level_reward_text));
            congratsText.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
            congratsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            congratsText.setTextColor(getColor(R.color.text_w2));
            LinearLayout.LayoutParams congratsTextParams = new LinearLayout.LayoutParams(-2, -2);
            congratsTextParams.gravity = 17;
            congratsLayout.addView(congratsText, congratsTextParams);

            ImageView claimButton = new ImageView(this);
            claimButton.setAdjustViewBounds(true);
            claimButton.setScaleType(ImageView.ScaleType.FIT_XY);
            claimButton.setImageResource(R.mipmap.system_button_claim);
            // The claim button's click handler is a c_2 built with this activity and the value 16.
            claimButton.setOnClickListener(new c_2(this, 16));
            RelativeLayout.LayoutParams claimButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(300.0F),
                DisplayUtils.dpToPx(48.0F));
            claimButtonParams.topMargin = t_2.d(claimButtonParams, 3, R.id.claim_diamond_activity_for_levelup_congras_id, 14, 40.0F);
            relativeLayout.addView(claimButton, claimButtonParams);
        } else {
            // Card layout, used for every claim type except level-up.
            contentLayout = new LinearLayout(this);
            contentLayout.setBackgroundColor(getColor(R.color.bg_pageyellow));
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setClipToOutline(true);
            // Clipping to the outline makes the provider's shape cut off the children as well as
            // the background.
            contentLayout.setOutlineProvider(new BackgroundOutlineProvider());
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(335.0F),
                DisplayUtils.dpToPx(260.0F));
            // Rule 13 is CENTER_IN_PARENT, so the 335 by 260 dp card is centred on the mask.
            contentLayoutParams.addRule(13);
            rootLayout.addView(contentLayout, contentLayoutParams);

            RelativeLayout layout = new RelativeLayout(this);
            layout.setBackgroundColor(getColor(R.color.bg_nav));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(44.0F));
            contentLayout.addView(layout, layoutParams);

            TextView titleText = new TextView(this);
            titleText.setText(getString(isRefund ? R.string.refund : R.string.crystal_get));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, s0_2.b(CATypefaceUtils.Font.SafFix, titleText, 49));
            titleText.setTextColor(getColor(R.color.text_w1));
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams1.addRule(13);
            layout.addView(titleText, layoutParams1);

            RelativeLayout diamondLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams diamondLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(197.0F),
                DisplayUtils.dpToPx(84.0F));
            // 69 + 197 + 69 = 335, so the diamond strip fills the card's full width.
            diamondLayoutParams.setMargins(DisplayUtils.dpToPx(69.0F), DisplayUtils.dpToPx(32.0F), DisplayUtils.dpToPx(69.0F), 0);
            diamondLayout.setLayoutParams(diamondLayoutParams);

            ImageView diamondBg = new ImageView(this);
            diamondBg.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams diamondBgParams = JsonBuilder.createImageParams(diamondBg, ImageView.ScaleType.FIT_XY,
                R.mipmap.reward_img_diamondnumbg, -2, -2);
            diamondBgParams.addRule(13);
            diamondLayout.addView(diamondBg, diamondBgParams);

            ImageView diamondImg = new ImageView(this);
            diamondImg.setAdjustViewBounds(true);
            // This id lets the count text be placed with rule 1 (RIGHT_OF) below. Rule 15
            // (CENTER_VERTICAL) centres the icon in the 84dp strip.
            diamondImg.setId(R.id.buy_with_gem_dialog_gem_id);
            RelativeLayout.LayoutParams diamondImgParams = JsonBuilder.createImageParams(diamondImg, ImageView.ScaleType.FIT_XY,
                R.mipmap.system_diamond_40, -2, -2);
            diamondImgParams.addRule(15);
            diamondImgParams.leftMargin = DisplayUtils.dpToPx(50.0F);
            diamondLayout.addView(diamondImg, diamondImgParams);

            TextView diamondCount = new TextView(this);
            diamondCount.setText("x " + d_2.R(crystalCount));
            diamondCount.setId(R.id.buy_with_gem_dialog_num_id);
            diamondCount.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.BlinkerExtraBold));
            diamondCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            diamondCount.setTextColor(getColor(R.color.text_b1));
            RelativeLayout.LayoutParams diamondCountParams = new RelativeLayout.LayoutParams(-2, -2);
            diamondCountParams.addRule(15);
            diamondCountParams.addRule(1, R.id.buy_with_gem_dialog_gem_id);
            diamondCountParams.leftMargin = DisplayUtils.dpToPx(8.0F);
            diamondLayout.addView(diamondCount, diamondCountParams);
            contentLayout.addView(diamondLayout);

            ImageView buttonView = new ImageView(this);
            buttonView.setAdjustViewBounds(true);
            buttonView.setScaleType(ImageView.ScaleType.FIT_XY);
            buttonView.setImageResource(R.mipmap.system_button_claim);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(300.0F), DisplayUtils.dpToPx(48.0F));
            // 18 + 300 + 17 = 335 fills the width. Vertically, 44 nav + 32 + 84 strip + 32 + 48
            // button + 20 = 260, which is exactly the card height.
            buttonParams.setMargins(DisplayUtils.dpToPx(18.0F), DisplayUtils.dpToPx(32.0F), DisplayUtils.dpToPx(17.0F), DisplayUtils.dpToPx(20.0F));
            buttonView.setLayoutParams(buttonParams);
            // The card's claim button uses a handler from that testmode package's d_2, built with
            // this activity and the value 20.
            buttonView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 20));
            contentLayout.addView(buttonView);
        }
    }

    /**
     * A null activity calls d_2.e() and launches nothing. isLoginActivity reads the index back,
     * with 0 as its default.
     */
    public static void startCheckIn(BaseActivity activity, int checkInIndex) {
        if (activity == null) {
            d_2.e();
            return;
        }

        Intent intent = BaseActivity.createIntent(activity, CAClaimDiamondActivity.class, null, true);
        intent.putExtra("kClaimType", ClaimType.ClaimTypeCheckIn);
        intent.putExtra("kCheckInIndex", checkInIndex);
        activity.startActivity(intent);
    }

    /**
     * Passes both extras; isLoginActivity treats a missing one as 0.
     */
    public static void startLevelUpgrade(BaseActivity activity, int crystalCount, int level) {
        if (activity == null) {
            d_2.e();
            return;
        }

        Intent intent = BaseActivity.createIntent(activity, CAClaimDiamondActivity.class, null, true);
        intent.putExtra("kClaimType", ClaimType.ClaimTypeLevelUpgrade);
        intent.putExtra("kCrystalCount", crystalCount);
        intent.putExtra("kLevel", level);
        activity.startActivity(intent);
    }

    /**
     * The product id goes in as a Serializable extra; isLoginActivity turns it into a count and a
     * frame.
     */
    public static void startPurchase(BaseActivity activity, CAIAPManager.ProductId productId) {
        if (activity == null) {
            d_2.e();
            return;
        }

        Intent intent = BaseActivity.createIntent(activity, CAClaimDiamondActivity.class, null, true);
        intent.putExtra("kClaimType", ClaimType.ClaimTypePurchase);
        intent.putExtra("kPurchaseProductId", productId);
        activity.startActivity(intent);
    }

    /**
     * Uses the same kCrystalCount extra as startReward; only the claim type differs, and that type
     * makes isLoginActivity set isRefund.
     */
    public static void startRefund(BaseActivity activity, int crystalCount) {
        if (activity == null) {
            d_2.e();
            return;
        }

        Intent intent = BaseActivity.createIntent(activity, CAClaimDiamondActivity.class, null, true);
        intent.putExtra("kClaimType", ClaimType.ClaimTypeRefund);
        intent.putExtra("kCrystalCount", crystalCount);
        activity.startActivity(intent);
    }

    public static void startReward(BaseActivity activity, int crystalCount) {
        if (activity == null) {
            d_2.e();
            return;
        }

        Intent intent = BaseActivity.createIntent(activity, CAClaimDiamondActivity.class, null, true);
        intent.putExtra("kClaimType", ClaimType.ClaimTypeReward);
        intent.putExtra("kCrystalCount", crystalCount);
        activity.startActivity(intent);
    }

    /**
     * No count extra is needed because isLoginActivity takes the count from config.
     */
    public static void startRewardedInterstitial(BaseActivity activity) {
        if (activity == null) {
            d_2.e();
            return;
        }

        Intent intent = BaseActivity.createIntent(activity, CAClaimDiamondActivity.class, null, true);
        intent.putExtra("kClaimType", ClaimType.ClaimTypeRewardedInterstitial);
        activity.startActivity(intent);
    }

    /**
     * There is no null guard here. With forResult the launch uses request code 29, and finish's
     * setResult delivers RESULT_OK to that caller.
     */
    public static void startRewardedVideo(CADiamondShopActivity activity, boolean forResult) {
        Intent intent = BaseActivity.createIntent(activity, CAClaimDiamondActivity.class, null, true);
        intent.putExtra("kClaimType", ClaimType.ClaimTypeRewardedVideo);
        if (forResult) {
            activity.startActivityForResult(intent, 29);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * As with the interstitial claim, the count comes from config.
     */
    public static void startSignUp(BaseActivity activity) {
        if (activity == null) {
            d_2.e();
            return;
        }

        Intent intent = BaseActivity.createIntent(activity, CAClaimDiamondActivity.class, null, true);
        intent.putExtra("kClaimType", ClaimType.ClaimTypeSignUp);
        activity.startActivity(intent);
    }

    // Reads the claim type from the intent; returns false when there is nothing to claim.
    @Override
    public final boolean isLoginActivity() {
        // This runs before the intent checks, so it happens even when false is returned.
        applyImmersiveUi();

        Intent intent = getIntent();
        // With no intent, or no claim type below, the method returns false and leaves every field
        // at its default.
        if (intent == null)
            return false;

        ClaimType claimType = (ClaimType) intent.getSerializableExtra("kClaimType");
        if (claimType == null)
            return false;

        switch (claimType) {
            case ClaimTypeRewardedVideo: {
                crystalCount = TemplateRegistry.INSTANCE.config.countOfCrystalForAd;
                break;
            }
            case ClaimTypeRewardedInterstitial: {
                crystalCount = TemplateRegistry.INSTANCE.config.countOfCrystalForRewardedInterstitialAd;
                break;
            }
            case ClaimTypeSignUp: {
                crystalCount = TemplateRegistry.INSTANCE.config.countOfCrystalForSignUp;
                break;
            }
            case ClaimTypeCheckIn: {
                // A missing index defaults to 0 and is passed to checkInReward unchanged.
                int checkInIndex = intent.getIntExtra("kCheckInIndex", 0);
                crystalCount = CACrystalObject.getInstance().checkInReward(checkInIndex);
                isCheckIn = true;
                break;
            }
            case ClaimTypePurchase: {
                // A null product skips the mapping, so the count stays 0, frameName stays null,
                // and the result is false.
                CAIAPManager.ProductId productId = (CAIAPManager.ProductId) intent.getSerializableExtra("kPurchaseProductId");
                if (productId != null) {
                    CACrystalObject.getInstance();
                    int count = 0;
                    switch (productId) {
                        // Fixed counts for each pack. Any other product keeps count 0 with no
                        // frame, so it yields false.
                        case SmallPack: count = 200; break;
                        case MediumPack: count = 800; break;
                        case LargePack: count = 2000; break;
                        case StarterPack: count = 600; break;
                        default: break;
                    }
                    crystalCount = count;

                    CACrystalObject.getInstance();
                    if (CAIAPManager.ProductId.StarterPack == productId) {
                        frameName = "frame#starter";
                    } else {
                        frameName = null;
                    }
                }
                break;
            }
            case ClaimTypeRefund: {
                // A missing kCrystalCount gives 0, so a refund with no extra is reported as
                // nothing to claim.
                crystalCount = intent.getIntExtra("kCrystalCount", 0);
                isRefund = true;
                break;
            }
            case ClaimTypeReward: {
                crystalCount = intent.getIntExtra("kCrystalCount", 0);
                break;
            }
            case ClaimTypeLevelUpgrade: {
                isLevelUpgrade = true;
                crystalCount = intent.getIntExtra("kCrystalCount", 0);
                level = intent.getIntExtra("kLevel", 0);
                break;
            }
        }

        // StarterPack gives 600 and a frame, so true; Reward with no extra gives 0 and null, so
        // false. Any non-zero count passes, including a negative one.
        return crystalCount != 0 || frameName != null;
    }

    public final void playGemAnimation() {
        if (animationStarted.getAndSet(true))
            return;

        // The end listener sets GONE after the fade, so the faded content no longer takes part in
        // layout or touch handling.
        contentLayout.animate().alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                contentLayout.setVisibility(View.GONE);
            }
        });

        gemOverlayLayout = new RelativeLayout(this);
        gemOverlayLayout.setClipToOutline(true);
        gemOverlayLayout.setOutlineProvider(new RoundedOutlineProvider());
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(-1, -1);
        rootLayout.addView(gemOverlayLayout, overlayParams);

        ImageView anchorGemView = new ImageView(this);
        anchorGemView.setAdjustViewBounds(true);
        anchorGemView.setId(R.id.claim_gem_animate_view_anchor_gemview_id);
        anchorGemView.setScaleType(ImageView.ScaleType.FIT_XY);
        anchorGemView.setImageResource(R.mipmap.system_diamond_20);
        // The anchor stays invisible and serves only as the reference for the scattered gems. Its
        // 492dp top margin is also the base that their top margins vary around.
        anchorGemView.setAlpha(0.0f);
        RelativeLayout.LayoutParams anchorParams = o0_2.a(-2, -2, 14);
        anchorParams.topMargin = DisplayUtils.dpToPx(492.0F);
        gemOverlayLayout.addView(anchorGemView, anchorParams);

        // Scatter hidden gems randomly on either side of the anchor gem.
        for (long i = 0; i < 12L; i++) {
            boolean isHorizontal = ThreadLocalRandom.current().nextInt(0, 2) == 0;
            int direction = (ThreadLocalRandom.current().nextInt(0, 2) == 0) ? 1 : -1;
            float marginRight = 0, marginLeft = 0, marginTop = 0;

            if (isHorizontal) {
                // nextInt(0, 30) returns 0..29, so the top margin falls between 463 and 521 dp.
                // For example, direction -1 with a draw of 12 gives 480.
                marginTop = direction * ThreadLocalRandom.current().nextInt(0, 30) + 492.0F;
                // nextInt(0, 70) returns 0..69 dp of sideways offset from the anchor.
                marginRight = ThreadLocalRandom.current().nextInt(0, 70);
            } else {
                marginLeft = ThreadLocalRandom.current().nextInt(0, 70);
                marginTop = direction * ThreadLocalRandom.current().nextInt(0, 30) + 492.0F;
            }

            ImageView gemView = new ImageView(this);
            gemView.setAdjustViewBounds(true);
            gemView.setScaleType(ImageView.ScaleType.FIT_XY);
            gemView.setImageResource(R.mipmap.system_diamond_20);
            gemView.setAlpha(0.0f);

            // 0 and 1 match RelativeLayout's LEFT_OF and RIGHT_OF. The first branch pairs a right
            // margin with 0, and the other a left margin with 1, so the offset pushes the gem away
            // from the anchor.
            ViewGroup.MarginLayoutParams gemParams = t_2.e(-2, -2,
                    isHorizontal ? 0 : 1, R.id.claim_gem_animate_view_anchor_gemview_id);
            gemParams.setMargins(DisplayUtils.dpToPx(marginLeft), DisplayUtils.dpToPx(marginTop),
                    DisplayUtils.dpToPx(marginRight), DisplayUtils.dpToPx(0.0F));
            gemOverlayLayout.addView(gemView, gemParams);
            // The list grows by twelve per run; the animations below and animateGemsToTarget work
            // on all of its entries.
            gemViews.add(gemView);
        }

        // Sound is skipped when the user's crystalAudioOff setting is on.
        if (!CAUserWorksHolder.getInstance().crystalAudioOff) {
            MediaPlayer mediaPlayer = MediaPlayer.create(CAApplication.getInstance(), R.raw.crystal);
            // null when the player could not be made: the gems come without their sound
            if (mediaPlayer != null) {
                // The completion listener receives the player, which is not kept anywhere else
                // here.
                mediaPlayer.setOnCompletionListener(new ReleasePlayerListener());
                mediaPlayer.start();
            }
        }

        int gemCount = gemViews.size();
        // The latch is sized to the gem count (twelve after one run); each gem's end listener
        // counts it down once.
        CountDownLatch latch = new CountDownLatch(gemCount);
        for (int i = 0; i < gemCount; i++) {
            ImageView gemView = (ImageView) gemViews.get(i);
            gemView.animate()
                    .alpha(1.0f)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setStartDelay(i * 30L)
                    .setDuration(200L)
                    .setListener(new CountDownAnimatorListener(latch));
        }

        // The follow-up task receives this activity and the latch that the fade-in listeners count
        // down.
        MainThreadRunner.execute(new SkinCategoryConfig(22, this, latch));
    }

    /**
     * Reads gemViews, so it is meant to run after playGemAnimation has filled the list. With an
     * empty list, the loop does nothing and the latch starts at zero.
     */
    public static void animateGemsToTarget(CAClaimDiamondActivity activity) {
        ArrayList views = activity.gemViews;
        int gemCount = views.size();
        CountDownLatch latch = new CountDownLatch(gemCount);

        for (int i = 0; i < gemCount; i++) {
            ImageView gemView = (ImageView) views.get(i);
            ViewPropertyAnimator animator = gemView.animate();
            // This needs a view with this id in the activity's layout. The lookup repeats for each
            // gem and gives the same target every time.
            View diamondProView = activity.findViewById(R.id.diamond_pro_view_gem_id);
            int[] location = new int[2];
            // The target's screen position supplies the x and y values every gem is animated to.
            diamondProView.getLocationOnScreen(location);
            Point targetPoint = new Point(location[0], location[1]);
            animator.x(targetPoint.x);
            View diamondProView2 = activity.findViewById(R.id.diamond_pro_view_gem_id);
            int[] location2 = new int[2];
            diamondProView2.getLocationOnScreen(location2);
            targetPoint = new Point(location2[0], location2[1]);
            animator.y(targetPoint.y)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setStartDelay(i * 30L)
                    .setDuration(200L)
                    .setListener(new LatchAnimatorListener(latch));
        }

        // An e_2 built with this activity and the value 28 is posted after 500 ms. An f_2 built
        // with 19, this activity and the latch is passed to MainThreadRunner.execute.
        MainThreadRunner.postDelayed(new e_2(activity, 28), 500L);
        MainThreadRunner.execute(new f_2(19, activity, latch));
    }

    @Override
    public final void finish() {
        // -1 is RESULT_OK. It is set before super.finish so a startActivityForResult caller
        // receives it.
        setResult(-1, BaseActivity.createExtraIntent(null));
        super.finish();

        // The broadcast goes out after the finish request, with no payload.
        CABroadcast.Action action = CABroadcast.Action.ClaimGemsFinished;
        CABroadcast.sendBroadcast(action, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
