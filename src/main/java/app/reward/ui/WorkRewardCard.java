/*
 * Builds a card view from three horizontally centered children, stacked by fixed top margins: a
 * ThanksBadgeView, a ThanksView and a UserRewardsView. Badge taps go to the callback's card. The
 * title and the whole card get click objects built from this view. The constructor sets neither
 * callback nor reward.
 */
package app.reward.ui;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityWorkReward;

import app.chat.rewards.UserRewardsView;
import app.community.rewards2.RewardClickHandler;
import app.thanks3.ThanksView;
import app.chat.title.ClickDispatcher;
import app.ui.badge.ThanksBadgeView;
import ui.community.CardRef;

import util.DisplayUtils;
import app.ui2.CardOutlineProvider;

/**
 * ワークの報酬カード。
 *
 * 上部に {@link ThanksBadgeView}、中央に {@link ThanksView}、下部に {@link UserRewardsView}
 * を並べ、全体を RelativeLayout で組み立てる。
 */
public final class WorkRewardCard extends RelativeLayout {
    public static final int STATE_NONE = 0;
    public ThanksBadgeView claimButton;
    public ThanksView titleView;
    public UserRewardsView descriptionView;
    public CardRef callback;
    public CACommunityWorkReward reward;

    public WorkRewardCard(Context context) {
        super(context);
        
        // 背景色とスタイリング
        setBackgroundColor(getContext().getColor(R.color.bg_card_item));
        // The view is clipped to the outline from CardOutlineProvider, so children and background
        // stay inside that shape.
        setClipToOutline(true);
        setOutlineProvider(new CardOutlineProvider());

        // ThanksBadgeView（上部）をセットアップ
        claimButton = new ThanksBadgeView(getContext());
        // With a null callback, badge taps do nothing; otherwise requestActivityAction is called
        // on callback.card.
        claimButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.card.requestActivityAction();
            }
        });
        
        // Each child is placed by its topMargin from the card's top, not by rules relative to the
        // other views. The badge spans 16 to 44 dp, the title 52 to 73 dp, and the description 76
        // to 106 dp plus an 11 dp bottom margin, about 117 dp in all. Changing one height means
        // checking the later top margins for overlap.
        LayoutParams claimParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(28.0F));
        claimParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        claimParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        claimParams.topMargin = DisplayUtils.dpToPx(16.0F);
        claimParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(claimButton, claimParams);

        // タイトルビュー（中央）をセットアップ
        titleView = new ThanksView(getContext());
        
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(21.0F));
        titleParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        titleParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        titleParams.topMargin = DisplayUtils.dpToPx(52.0F);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(titleView, titleParams);

        titleView.setOnClickListener(new ClickDispatcher(this, 4));

        // 説明ビュー（下部）をセットアップ
        descriptionView = new UserRewardsView(getContext());
        
        LayoutParams descriptionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(30.0F));
        descriptionParams.leftMargin = DisplayUtils.dpToPx(10.0F);
        descriptionParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        descriptionParams.topMargin = DisplayUtils.dpToPx(76.0F);
        descriptionParams.bottomMargin = DisplayUtils.dpToPx(11.0F);
        descriptionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(descriptionView, descriptionParams);

        // 全体をクリック可能にする
        setOnClickListener(new RewardClickHandler(this, 3));
    }
}
