/*
 * Draws a challenge row from back to front: a stretched background image, a fixed challenge icon
 * at the left, a title, a LevelBadgeView showing status, and an arrow at the right.
 * setCommunityWork stores the work and derives the badge text, the badge level and the background
 * from the remaining seconds, the result flag and the ranking. getBackgroundResId turns an ended
 * flag into the ongoing or ended image, each with pad and phone variants. A click anywhere on the
 * row goes to a ViewClickDispatcher built with this view and 1.
 */
package app.community;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.AppConstants;
import util.DisplayUtils;

import app.badge.LevelBadgeView;
import app.chat.title.ViewClickDispatcher;

public final class ChallengeCellView extends RelativeLayout {
    
    // 竞赛项目
    public CACommunityWork work;
    
    public ImageView background;
    public TextView title;
    public LevelBadgeView reward;
    public ImageView arrow;
    
    public ChallengeCellView(Context context) {
        super(context);
        
        // 背景
        background = new ImageView(getContext());
        // The row shows the ongoing background until setCommunityWork runs.
        background.setImageResource(getBackgroundResId(false));
        // FIT_XY stretches the image to the row's full size whatever its aspect ratio.
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        addView(background, backgroundLayoutParams);
        
        // 竞赛图标
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.mipmap.post_item_challenge_cell_icon_challenge);
        // The icon is 24dp, vertically centered (rule 15) and inset 10dp from the left; the
        // title's 38dp left margin leaves room for it.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(24), DisplayUtils.dpToPx(24));
        layoutParams2.addRule(15);
        layoutParams2.leftMargin = DisplayUtils.dpToPx(10);
        addView(icon, layoutParams2);
        
        // 箭头
        arrow = new ImageView(getContext());
        arrow.setImageResource(R.mipmap.system_icon_enter_20);
        arrow.setColorFilter(getContext().getColor(R.color.text_w1));
        // The reward badge's LEFT_OF rule anchors on this id.
        arrow.setId(R.id.preview_chllange_arrow_id);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20));
        layoutParams3.rightMargin = DisplayUtils.dpToPx(5);
        layoutParams3.addRule(15);
        // Rules 15 and 11 center the arrow vertically and pin it to the parent's right edge, 5dp
        // in.
        layoutParams3.addRule(11);
        addView(arrow, layoutParams3);
        
        // 奖励
        reward = new LevelBadgeView(getContext());
        reward.setId(R.id.preview_chllange_reward_id);
        RelativeLayout.LayoutParams rewardLayoutParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(24));
        rewardLayoutParams.addRule(15);
        // Rule 0 is LEFT_OF, so the badge sits directly before the arrow, and its width wraps the
        // badge text.
        rewardLayoutParams.addRule(0, R.id.preview_chllange_arrow_id);
        addView(reward, rewardLayoutParams);
        
        // 标题
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        titleLayoutParams.addRule(15);
        // Rules 9 and 0 stretch the title from the left edge to the badge. The 38dp margin clears
        // the 10dp inset plus the 24dp icon by 4dp, and a long title ends in an ellipsis instead
        // of running under the badge.
        titleLayoutParams.leftMargin = DisplayUtils.dpToPx(38);
        titleLayoutParams.rightMargin = DisplayUtils.dpToPx(10);
        titleLayoutParams.addRule(9);
        titleLayoutParams.addRule(0, R.id.preview_chllange_reward_id);
        title = new TextView(getContext());
        title.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2Bold));
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(getContext().getColor(R.color.text_w1));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(title, titleLayoutParams);
        setOnClickListener(new ViewClickDispatcher(this, 1));
    }
    
    // 获取正确的背景
    public final int getBackgroundResId(boolean ended) {
        // Pads use their own background images; within each device kind, the ended flag picks the
        // finished or the running image.
        if (DisplayUtils.isPad(getContext())) {
            return ended ? R.mipmap.post_item_challenge_cell_bg_end_pad : R.mipmap.post_item_challenge_cell_bg_ing_pad;
        }
        return ended ? R.mipmap.post_item_challenge_cell_bg_end_phone : R.mipmap.post_item_challenge_cell_bg_ing_phone;
    }
    
    /**
     * Cases are tried in order. Remaining seconds above 0 come first; otherwise a work with no
     * result shows voting; otherwise a ranking from 1 to 10 shows winner with that ranking as the
     * badge level, and any other ranking shows ended at level 0. For example, a ranking of 3 gives
     * winner at level 3, while 0 or 12 gives ended at level 0.
     */
    public void setCommunityWork(CACommunityWork communityWork) {
        work = communityWork;
        title.setText(communityWork.challengeTitle);
        String text;
        int level = 0;
        // While the challenge runs, the badge shows the formatted remaining time at level 0 and
        // the ongoing background is set again, replacing any ended image the row showed before.
        if (communityWork.challengeRemainingSeconds > 0) {
            // 挑战剩余时间
            text = AppConstants.formatRemainingTime(communityWork.challengeRemainingSeconds);
            reward.setLevel(level, text);
            background.setImageResource(getBackgroundResId(false));
        } else {
            background.setImageResource(getBackgroundResId(true));
            if (!communityWork.hasResult) {
                text = getContext().getString(R.string.voting);
            } else {
                int ranking = communityWork.challengeRanking;
                if (ranking == 0) {
                    text = getContext().getString(R.string.ended);
                } else if (ranking <= 0 || ranking > 10) {
                    text = getContext().getString(R.string.ended);
                } else {
                    text = getContext().getString(R.string.winner);
                    // The same ranking is read again through the work field assigned at the top of
                    // this method.
                    level = work.challengeRanking;
                }
            }
            reward.setLevel(level, text);
        }
    }
}
