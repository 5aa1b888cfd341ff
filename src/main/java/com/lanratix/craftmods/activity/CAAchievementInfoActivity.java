/*
 * Shows one achievement full screen in one of two modes, chosen by the "achievement_action" extra.
 * Mode 0 shows a user's avatar and name, a close button, level text and a progress bar toward the
 * next level. Mode 1 shows a new-achievement banner and a claim button that closes the screen.
 * isLoginActivity copies the intent extras into the public fields and reports whether the ones the
 * chosen mode needs are present; onCreate then builds the whole view tree in code, stacking rows
 * with RelativeLayout BELOW rules. For the current user, level data comes from
 * CAAchievementManager's saved records; for other users it comes from the passed-in item, while
 * the progress bar reads the manager's saved record in every case.
 */
package com.lanratix.craftmods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.DimensionCalc;
import layouts.LayoutParamsHelper;
import aws.smithy.kotlin.runtime.auth.awssigning.ErrorReporter;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAAchievementItem;
import com.lanratix.craftmods.serializable.CAAchievementLevelModel;
import com.lanratix.craftmods.serializable.CAAchievementModel;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;
import image.ImageLoader;
import addon.paths.StoragePaths;
import helpers.JsonBuilder;
import app.ui2.BaseActivity;
import ui.RoundOutlineProvider;

/**
 * Fields filled from intent extras by isLoginActivity and read by onCreate; the view fields keep
 * references to rows built in onCreate.
 */
public class CAAchievementInfoActivity extends BaseActivity {
    /**
     * Mode value for the profile-style view; isLoginActivity also falls back to 0 when the action
     * extra is absent.
     */
    public static final int DEFAULT_ACTION = 0;

    // Intent
    public CACommunityUser user;
    /**
     * Required in both modes; onCreate searches its levels array by count to find the shown level
     * index and the next target level.
     */
    public CAAchievementModel achievement;
    /**
     * Passed-in record that sets the shown level when the viewed user is not the current one; it
     * is required for mode 1.
     */
    public CAAchievementItem achievementItem;
    /**
     * When false, the next-level text and the progress bar are hidden.
     */
    public boolean flagged;
    /**
     * 0 is the profile view and 1 the newly-unlocked view; any other value gets the mode-1 header
     * but neither the close nor the claim button.
     */
    public int action;

    // UI
    public TextView secondLine, thirdLine, fourthLine, fifthLine, sixthLine;
    public ImageView achievementImage;
    /**
     * Fixed-width track; its filled part is a child view whose pixel width is computed at the end
     * of onCreate.
     */
    public RelativeLayout progressTrack;

    /**
     * Every row is created and styled even when the mode does not attach it, because the text and
     * visibility code below touches them all unconditionally; unattached views are never shown.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialized is inherited from the base class; returning here leaves the screen empty
        // instead of reading fields that may not be set.
        if (!initialized)
        {
            return;
        }

        // 底层布局
        rootLayout = new RelativeLayout(this);
        LayoutParamsHelper.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.dark_thick));
        setContentView(rootLayout);

        // 关闭按钮
        ImageView closeImage = new ImageView(this);
        closeImage.setAdjustViewBounds(true);
        closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        closeImage.setImageResource(R.mipmap.system_icon_close_24);
        closeImage.setOnClickListener(v -> {
            finish();
            // Passing 0, 0 removes the exit animation when closing.
            overridePendingTransition(0, 0);
        });

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(24.0f), DisplayUtils.dpToPx(24.0f));
        closeParams.topMargin = DisplayUtils.dpToPx(54.0f);
        closeParams.leftMargin = DisplayUtils.dpToPx(10.0f);
        // Only mode 0 gets a close button; mode 1 leaves through the claim button.
        if (action == 0) {
            rootLayout.addView(closeImage, closeParams);
        }

        // 第一行文字布局
        LinearLayout firstLineLayout = new LinearLayout(this);
        // The id lets later rows anchor below this header row.
        firstLineLayout.setId(R.id.achievement_info_firstline_text_id);
        firstLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams firstLineLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(28.0f));
        firstLineLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Fixed offset from the top; every other row hangs below this header.
        firstLineLayoutParams.topMargin = DisplayUtils.dpToPx(171.0f);
        rootLayout.addView(firstLineLayout, firstLineLayoutParams);

        // 第一行文字
        if (action == 0) {
            ImageView avatarImage = new ImageView(this);
            avatarImage.setAdjustViewBounds(true);
            avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.with(this).load(StoragePaths.resolveUrl(user.thumbnail)).into(avatarImage);
            avatarImage.setClipToOutline(true);
            // The outline provider together with clip-to-outline crops the avatar to its outline
            // shape.
            avatarImage.setOutlineProvider(new RoundOutlineProvider());
            LinearLayout.LayoutParams avatarImageParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(28.0f), DisplayUtils.dpToPx(28.0f));
            firstLineLayout.addView(avatarImage, avatarImageParams);

            TextView usernameText = new TextView(this);
            JsonBuilder.setTextStyle(CATypefaceUtils.Font.Baloo2Bold, usernameText, View.TEXT_ALIGNMENT_CENTER, 2, 17.0f);
            usernameText.setTextColor(getColor(R.color.text_w1));
            usernameText.setText(user.nickname);
            LinearLayout.LayoutParams usernameTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            usernameTextParams.gravity = Gravity.CENTER_VERTICAL;
            usernameTextParams.leftMargin = DisplayUtils.dpToPx(10.0f);
            firstLineLayout.addView(usernameText, usernameTextParams);
        } else {
            ImageView leftImage = new ImageView(this);
            leftImage.setAdjustViewBounds(true);
            leftImage.setScaleType(ImageView.ScaleType.FIT_XY);
            leftImage.setImageResource(R.mipmap.ranking_icon_wheat_l_24);
            LinearLayout.LayoutParams leftImageParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(28.0f), DisplayUtils.dpToPx(28.0f));
            firstLineLayout.addView(leftImage, leftImageParams);

            TextView unlockedText = new TextView(this);
            JsonBuilder.setTextStyle(CATypefaceUtils.Font.SafFix, unlockedText, View.TEXT_ALIGNMENT_CENTER, 2, 24.0f);
            unlockedText.setTextColor(getColor(R.color.text_w1));
            unlockedText.setText(getString(R.string.new_achievement));
            LinearLayout.LayoutParams unlockedTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            unlockedTextParams.gravity = Gravity.CENTER_VERTICAL;
            unlockedTextParams.leftMargin = DisplayUtils.dpToPx(4.0f);
            firstLineLayout.addView(unlockedText, unlockedTextParams);

            ImageView rightImage = new ImageView(this);
            rightImage.setAdjustViewBounds(true);
            rightImage.setScaleType(ImageView.ScaleType.FIT_XY);
            rightImage.setImageResource(R.mipmap.ranking_icon_wheat_r_24);
            LinearLayout.LayoutParams rightImageParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(28.0f), DisplayUtils.dpToPx(28.0f));
            firstLineLayout.addView(rightImage, rightImageParams);
        }

        // 第二行文字
        TextView secondLine = this.secondLine = new TextView(this);
        secondLine.setId(R.id.achievement_info_secondline_text_id);
        RelativeLayout.LayoutParams secondLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(21.0f));
        secondLineParams.topMargin = DimensionCalc.marginBelow(secondLineParams, RelativeLayout.BELOW, R.id.achievement_info_firstline_text_id, RelativeLayout.CENTER_HORIZONTAL, 4.0f);
        if (action == 0) {
            rootLayout.addView(secondLine, secondLineParams);
        }
        secondLine.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        secondLine.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        secondLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        secondLine.setTextColor(getColor(R.color.text_w2));

        // 图片
        ImageView achievementImage =  this.achievementImage = new ImageView(this);
        achievementImage.setId(R.id.achievement_info_achievement_image_id);
        achievementImage.setAdjustViewBounds(true);
        achievementImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams achievementImageParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(240.0f), DisplayUtils.dpToPx(240.0f));
        // In mode 1 the second line is not in the layout, so the image anchors straight to the
        // header row instead.
        if (action == 0) {
            achievementImageParams.addRule(RelativeLayout.BELOW, R.id.achievement_info_secondline_text_id);
        } else {
            achievementImageParams.addRule(RelativeLayout.BELOW, R.id.achievement_info_firstline_text_id);
        }
        achievementImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        achievementImageParams.topMargin = DisplayUtils.dpToPx(24.0f);
        rootLayout.addView(achievementImage, achievementImageParams);

        // 成就程度文字
        TextView thirdLine = this.thirdLine = new TextView(this);
        thirdLine.setId(R.id.achievement_info_thirdline_text_id);
        RelativeLayout.LayoutParams thirdLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(32.0f));
        thirdLineParams.topMargin = DimensionCalc.marginBelow(thirdLineParams, RelativeLayout.BELOW, R.id.achievement_info_achievement_image_id, RelativeLayout.CENTER_HORIZONTAL, 24.0f);
        rootLayout.addView(thirdLine, thirdLineParams);
        thirdLine.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        thirdLine.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        thirdLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        thirdLine.setTextColor(getColor(R.color.text_w1));

        // 成就描述文字
        TextView fourthLine = this.fourthLine = new TextView(this);
        fourthLine.setId(R.id.achievement_info_fourthline_text_id);
        RelativeLayout.LayoutParams fourthLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(24.0f));
        fourthLineParams.topMargin = DimensionCalc.marginBelow(fourthLineParams, RelativeLayout.BELOW, R.id.achievement_info_thirdline_text_id, RelativeLayout.CENTER_HORIZONTAL, 0);
        rootLayout.addView(fourthLine, fourthLineParams);
        fourthLine.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        fourthLine.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        fourthLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        fourthLine.setTextColor(getColor(R.color.text_w2));

        // 进度文字
        TextView fifthLine = this.fifthLine = new TextView(this);
        fifthLine.setId(R.id.achievement_info_fifthline_text_id);
        RelativeLayout.LayoutParams fifthLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(21.0f));
        fifthLineParams.topMargin = DimensionCalc.marginBelow(fifthLineParams, RelativeLayout.BELOW, R.id.achievement_info_fourthline_text_id, RelativeLayout.CENTER_HORIZONTAL, 0);
        rootLayout.addView(fifthLine, fifthLineParams);
        fifthLine.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        fifthLine.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        fifthLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        fifthLine.setTextColor(getColor(R.color.text_w2));

        // 再接再厉文字
        TextView sixthLine = this.sixthLine = new TextView(this);
        sixthLine.setId(R.id.achievement_info_sixthline_text_id);
        RelativeLayout.LayoutParams sixthLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(21.0f));
        sixthLineParams.topMargin = DimensionCalc.marginBelow(sixthLineParams, RelativeLayout.BELOW, R.id.achievement_info_fifthline_text_id, RelativeLayout.CENTER_HORIZONTAL, 24.0f);
        // Shows the "current / target" counts; attached only in mode 0.
        if (action == 0) {
            rootLayout.addView(sixthLine, sixthLineParams);
        }
        sixthLine.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        sixthLine.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        sixthLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        sixthLine.setTextColor(getColor(R.color.text_w2));

        // 成就进度条轨道
        RelativeLayout progressTrack = this.progressTrack = new RelativeLayout(this);
        progressTrack.setBackgroundColor(getColor(R.color.achievement_progress_color));
        RelativeLayout.LayoutParams progressTrackParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(295.0f), DisplayUtils.dpToPx(4.0f));
        // The track hangs below the sixth line, which is attached in exactly the same mode as the
        // track.
        progressTrackParams.topMargin = DimensionCalc.marginBelow(progressTrackParams, RelativeLayout.BELOW, R.id.achievement_info_sixthline_text_id, RelativeLayout.CENTER_HORIZONTAL, 4.0f);
        if (action == 0) {
            rootLayout.addView(progressTrack, progressTrackParams);
        }

        // 领取按钮
        if (action == 1) {
            ImageView buttonImage = new ImageView(this);
            buttonImage.setAdjustViewBounds(true);
            buttonImage.setScaleType(ImageView.ScaleType.FIT_XY);
            buttonImage.setImageResource(R.mipmap.system_button_claim);
            buttonImage.setOnClickListener(v -> finish());

            RelativeLayout.LayoutParams buttonImageParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(300.0f), DisplayUtils.dpToPx(48.0f));
            buttonImageParams.topMargin = DimensionCalc.marginBelow(buttonImageParams, RelativeLayout.BELOW, R.id.achievement_info_fifthline_text_id, RelativeLayout.CENTER_HORIZONTAL, 24.0f);
            rootLayout.addView(buttonImage, buttonImageParams);
        }

        // 更新UI
        String imageURL = null;
        int levelIndex = 0;
        // For the signed-in user the current level comes from the achievement and the manager's
        // saved record; for anyone else it comes from the item passed in the intent.
        if (CACommunityServer.instance.isCurrentUser(user)) {
            imageURL = StoragePaths.medalPath(achievement.getMedal());

            // 计算level索引
            CAAchievementLevelModel levelCount = achievement.getCurrentLevel();
            // Levels are matched by count, not by object: counts {10, 50, 100} with a current
            // count of 50 give levelIndex 1, shown as "Lv.2".
            for (int i = 0; i < achievement.levels.length; i++) {
                if (achievement.levels[i].count == levelCount.count) {
                    levelIndex = i;
                    break;
                }
            }

            fourthLine.setText(achievement.getDescription());
            fifthLine.setText(achievement.getProgressText(CAAchievementManager.getInstance().getAchievementItem(achievement.achievementID), achievement.getCurrentLevel()));
            secondLine.setText(achievement.getLevelText(CAAchievementManager.getInstance().getAchievementItem(achievement.achievementID), achievement.getCurrentLevel()));
        } else {
            // The level shown for another user is derived from the item passed in the intent, not
            // from local records.
            CAAchievementLevelModel levelItem = achievement.getLevel(achievementItem);
            imageURL = StoragePaths.medalPath(levelItem.medal);

            // 计算level索引
            for (int i = 0; i < achievement.levels.length; i++) {
                if (achievement.levels[i].count == levelItem.count) {
                    levelIndex = i;
                    break;
                }
            }

            // A non-empty level title wins; otherwise the content's "%@" placeholders become "%d"
            // and take the level count, so "Reach %@ downloads" with count 50 gives "Reach 50
            // downloads". With neither, the line is empty.
            String description = "";
            if (levelItem.title != null && levelItem.title.length() > 0)
            {
                description = levelItem.title;
            }
            else if (achievement.content.contains("%@"))
            {
                String format = achievement.content.replace("%@", "%d");
                description = String.format(format, levelItem.count);
            }

            fourthLine.setText(description);
            fifthLine.setText(achievement.getProgressText(achievementItem, levelItem));
            secondLine.setText(achievement.getLevelText(achievementItem, levelItem));
        }

        ImageLoader.with(this).load(imageURL).into(achievementImage);
        // The level number is one-based: index 0 prints "Lv.1".
        thirdLine.setText(String.format("%s Lv.%s", achievement.title, levelIndex + 1));

        // 已达最高等级或未标记时隐藏进度
        boolean finalLevel;
        // An empty levels array is reported and treated as not final, so the progress row still
        // follows the flag.
        if (achievement.levels.length == 0) {
            ErrorReporter.reportEmptyArray();
            finalLevel = false;
        } else {
            CAAchievementLevelModel[] levels = achievement.levels;
            // The current level is final when its count equals the count of the last entry in
            // levels.
            finalLevel = achievement.getCurrentLevel().count == levels[levels.length - 1].count;
        }
        // In mode 1 these views are not attached, so hiding them has no visible effect.
        if (finalLevel || !flagged) {
            sixthLine.setVisibility(View.GONE);
            progressTrack.setVisibility(View.GONE);
        }

        // 绘制进度条
        int totalCount = 0, currentCount = 0;

        // 获取当前成就记录
        CAAchievementItem achievementItem = CAAchievementManager.getInstance().getAchievementItem(achievement.achievementID);
        // This local shadows the field: the bar always uses the manager's saved record, and a
        // missing record counts as 0.
        currentCount = achievementItem  == null ? 0 : achievementItem.count;

        // 目标等级：当前等级的下一级
        CAAchievementLevelModel reachedLevel = achievement.getCurrentLevel();
        CAAchievementLevelModel level = null;
        // The target is the entry after the one matching the current level; when the current level
        // matches the last entry, level stays null.
        for (int i = 0; i < achievement.levels.length; i++) {
            if (achievement.levels[i].count == reachedLevel.count) {
                if (i + 1 < achievement.levels.length) {
                    level = achievement.levels[i + 1];
                }
                break;
            }
        }
        CAAchievementLevelModel currentLevel = achievement.getCurrentLevel();

        CAAchievementItem savedItem = CAAchievementManager.getInstance().getAchievementItem(achievement.achievementID);
        // When nothing is saved, or the saved count is below the current level's count, the target
        // becomes the current level itself: a saved count of 30 with a current level of 50 targets
        // 50.
        if (savedItem == null || savedItem.count < currentLevel.count) {
            level = currentLevel;
        }

        // A null or zero target falls back to the current count, which draws a full bar, as at the
        // final level.
        totalCount = level == null ? 0 : level.count;
        totalCount = (totalCount > 0) ? totalCount : currentCount;

        int duration = DisplayUtils.dpToPx(295.0f);
        int progress = 0;

        // totalCount is 0 only when currentCount is also 0; the bar is then drawn full and the
        // division is skipped.
        if (totalCount == 0) {
            progress = duration;
        } else {
            // Float division, then truncation to whole pixels: count 30 of 50 on a 590px track
            // (295dp at density 2) gives 0.6 * 590 = 354px.
            progress = (int) ((1.0f * (currentCount)) / totalCount * duration);
        }

        LinearLayout progressView = new LinearLayout(this);
        progressView.setBackgroundColor(getColor(R.color.text_w1));
        // The width is the computed pixel fill; MATCH_PARENT makes the height follow the track's
        // 4dp.
        LinearLayout.LayoutParams progressViewParams = new LinearLayout.LayoutParams(progress, LinearLayout.LayoutParams.MATCH_PARENT);
        progressTrack.addView(progressView, progressViewParams);

        // Both counts go through ErrorReporter.formatCount before filling the
        // achievement_next_level string.
        sixthLine.setText(getString(R.string.achievement_next_level, ErrorReporter.formatCount(currentCount), ErrorReporter.formatCount(totalCount)));
    }

    // 读取Intent参数并检查是否完整
    @Override
    public final boolean isLoginActivity() {
        // Immersive UI is applied before the extras are read. With no extras bundle, action keeps
        // its default 0 and user stays null, so the result is false.
        applyImmersiveUi();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            user = (CACommunityUser) bundle.getSerializable("signed_user_model");
            achievement = (CAAchievementModel) bundle.getSerializable("achievement_model");
            achievementItem = (CAAchievementItem) bundle.getSerializable("achievement_item");
            // A missing flag or action extra falls back to false and 0, the profile mode.
            flagged = bundle.getBoolean("achievement_flag", false);
            action = bundle.getInt("achievement_action", 0);
        }

        // Mode 0 needs a user and an achievement, and mode 1 needs an achievement and an item; any
        // other action value passes without checks.
        if (action == 0)
            return user != null && achievement != null;
        else if (action == 1)
            return achievement != null && achievementItem != null;
        return true;
    }
}
