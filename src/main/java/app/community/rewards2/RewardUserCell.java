/*
 * Builds one card row for a user reward. The avatar sits on the left, a name label with level and
 * VIP icon beside it, the crystal amount below the name, and a follow button on the right.
 * setCommunigyUserReward fills the views from a reward, and refreshFollowButton repaints the
 * button from the user's follow state. The button's click goes to RewardClickHandler, which reads
 * this cell's reward and then calls refreshFollowButton back.
 */
package app.community.rewards2;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.activity.t_2;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.textstylelabel.CATextStyleLabel;
import com.lanratix.craftmods.serializable.CACommunityUserReward;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.thanks.ThanksCrystalView;
import ui.image.AvatarView;
import widget.BaseCardLayout;
import app.widgets.CenteredLabel;

import util.DisplayUtils;
import app.ui3.CellOutlineProvider;
import app.ui2.FollowButtonOutlineProvider;

public final class RewardUserCell extends BaseCardLayout {
    /**
     * Kind passed to RewardClickHandler; 0 selects its follow and unfollow branch.
     */
    public static final int defaultType = 0;

    /**
     * Null until setCommunigyUserReward runs. Both refreshFollowButton and the follow click read
     * it, so a reward must be set first.
     */
    public CACommunityUserReward reward;
    public CenteredLabel followButton;
    public ThanksCrystalView crystalView;
    public CATextStyleLabel levelLabel;

    public void refreshFollowButton() {
        // A missing user is drawn like a user not yet followed: Follow text on the primary colour.
        if (reward.user != null && reward.user.isFollowing()) {
            followButton.setText(getContext().getString(R.string.following));
            followButton.setBackgroundColor(getContext().getColor(R.color.text_b4));
        } else {
            followButton.setText(getContext().getString(R.string.follow));
            followButton.setBackgroundColor(getContext().getColor(R.color.system_primary));
        }
    }

    public void setCommunigyUserReward(CACommunityUserReward communigyUserReward) {
        reward = communigyUserReward;

        // With no user, the avatar, label and button keep whatever they showed before, which on a
        // recycled row is the earlier reward's user.
        if (reward.user != null) {
            avatarView.setCommunityUser(reward.user);
            levelLabel.setExp(reward.user.exp);
            levelLabel.setVipIconType(reward.user.vip ? CATextStyleLabel.CAVipIconType.CAVipIconTypeOther : CATextStyleLabel.CAVipIconType.CAVipIconTypeNone);
            levelLabel.setText(reward.user.nickname);

            refreshFollowButton();
        }

        // The crystal count is set even when the user is missing.
        crystalView.setCrsytal(reward.crystal);
    }

    public RewardUserCell(Context context) {
        super(context);

        setBackgroundColor(getContext().getColor(R.color.bg_card_item));
        // Clipping to the outline lets the outline provider shape the card's background and its
        // children.
        setClipToOutline(true);
        setOutlineProvider(new CellOutlineProvider());


        avatarView = new AvatarView(getContext());
        avatarView.setBorderWidth(3);
        avatarView.setBorderColor(getContext().getColor(R.color.bg_card));
        // The avatar is 46dp and square, since the same size is used for both width and height
        // below.
        int avatarViewWidth = DisplayUtils.dpToPx(46);

        RelativeLayout.LayoutParams avatarViewLayoutParams1 = o0_2.a(avatarViewWidth, avatarViewWidth, RelativeLayout.CENTER_VERTICAL);
        avatarViewLayoutParams1.leftMargin = DisplayUtils.dpToPx(10);

        addView(avatarView, avatarViewLayoutParams1);

        followButton = new CenteredLabel(getContext());
        followButton.setTextColor(getContext().getColor(R.color.text_w1));
        followButton.setId(R.id.blocked_remove_view_id);
        followButton.setClipToOutline(true);
        followButton.setText(getContext().getString(R.string.follow));
        followButton.setBackgroundColor(getContext().getColor(R.color.system_primary));
        followButton.setOutlineProvider(new FollowButtonOutlineProvider());
        // One handler serves the cell for its whole life and looks up the reward at click time, so
        // rebinding needs no new listener.
        followButton.setOnClickListener(new RewardClickHandler(this, defaultType));

        // Width -2 wraps the text; the height is a fixed 32dp.
        RelativeLayout.LayoutParams followButtonParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(32));
        followButtonParams.rightMargin = t_2.c(followButtonParams, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_END, 10);

        addView(followButton, followButtonParams);

        levelLabel = new CATextStyleLabel(getContext());
        levelLabel.setTextStyle(CATypefaceUtils.Font.Baloo2Bold, 15);
        levelLabel.setTextColor(getContext().getColor(R.color.text_b1));
        levelLabel.setText("");

        var levelLabelParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(24));
        levelLabelParams.topMargin = DisplayUtils.dpToPx(10);
        // 64dp indent: a 10dp avatar margin plus the 46dp avatar plus an 8dp gap, so the label
        // starts just right of the avatar.
        levelLabelParams.leftMargin = DisplayUtils.dpToPx(10 + 8 + 46);
        levelLabelParams.rightMargin = DisplayUtils.dpToPx(10);
        levelLabelParams.addRule(RelativeLayout.LEFT_OF, R.id.chat_member_user_follow_id);

        addView(levelLabel, levelLabelParams);

        crystalView = new ThanksCrystalView(getContext());

        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(54), DisplayUtils.dpToPx(20));
        // Same 64dp indent as the label, which places the crystal view under the name.
        clp.leftMargin = DisplayUtils.dpToPx(10 + 8 + 46);
        clp.topMargin = DisplayUtils.dpToPx(31);
        clp.bottomMargin = DisplayUtils.dpToPx(10);

        addView(crystalView, clp);
    }
}
