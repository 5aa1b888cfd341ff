/*
 * Builds one fixed-height chat member row: a small bordered avatar on the left, a follow button on
 * the right and a styled nickname between them. The constructor lays out the child views once.
 * setCommunityUser fills them from a CACommunityUser and stores that user. updateFollowButton
 * reads the stored user to pick the button's text and color, so it can only run after a user has
 * been set. A row may be reused for different users, so each fill resets the button's visibility,
 * the VIP icon and the label instead of relying on defaults.
 */
package app.chat.members;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.activity.t_2;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.textstylelabel.CATextStyleLabel;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.itemeditor.ChatItemClickListener;
import app.widgets.CenteredLabel;

import util.DisplayUtils;

import widget.BaseCardLayout;

import ui.image.AvatarView;
import app.ui2.FollowButtonOutlineProvider;

public final class MemberItemView extends BaseCardLayout {

    public static final int DEFAULT_VALUE;
    public CenteredLabel followButton;
    public CATextStyleLabel nicknameLabel;
    public CACommunityUser user;

    static {
        DEFAULT_VALUE = 0;
    }

    public MemberItemView(final Context context) {
        super(context);
        // Full width (-1 is MATCH_PARENT) and 36dp tall; rule 15 (CENTER_VERTICAL) centers the
        // 24dp avatar vertically in this height.
        this.setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(36.0f)));
        this.setBackgroundColor(this.getContext().getColor(R.color.bg_card));
        this.setClipToOutline(true);
        this.setOutlineProvider(new MemberCardOutlineProvider());
        final int dp = DisplayUtils.dp(24.0f);
        final RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(dp, dp);
        avatarParams.leftMargin = DisplayUtils.dp(8.0f);
        avatarParams.topMargin = DisplayUtils.dp(6.0f);
        avatarParams.addRule(15);
        (this.avatarView = new AvatarView(this.getContext())).setBorderColor(this.getContext().getColor(R.color.bg_card_item));
        this.avatarView.setBorderWidth(2);
        this.addView(avatarView, avatarParams);
        (this.followButton = new CenteredLabel(this.getContext())).setTextColor(this.getContext().getColor(R.color.text_w1));
        // The id lets the nickname label's LEFT_OF rule below refer to this button, so it must be
        // set before that rule is added.
        this.followButton.setId(R.id.chat_member_user_follow_id);
        this.followButton.setClipToOutline(true);
        this.followButton.setOutlineProvider(new FollowButtonOutlineProvider());
        // Clicks are handed to ChatItemClickListener with this row and action code 6.
        this.followButton.setOnClickListener(new ChatItemClickListener(this, 6));
        final RelativeLayout.LayoutParams followParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.dp(24.0f));
        followParams.rightMargin = t_2.c(followParams, 15, 21, 10.0f);
        this.addView(this.followButton, followParams);
        (this.nicknameLabel = new CATextStyleLabel(this.getContext())).setTextStyle(CATypefaceUtils.Font.Baloo2Bold, 13);
        this.nicknameLabel.setTextColor(this.getContext().getColor(R.color.system_primary));
        final RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(21.0f));
        // The 36dp left margin clears the avatar (8dp margin plus 24dp width) with 4dp to spare;
        // rule 0 (LEFT_OF) makes the label end before the follow button so long names do not run
        // under it.
        labelParams.leftMargin = DisplayUtils.dp(36.0f);
        labelParams.rightMargin = DisplayUtils.dp(10.0f);
        labelParams.addRule(15);
        labelParams.addRule(0, R.id.chat_member_user_follow_id);
        this.addView(this.nicknameLabel, labelParams);
    }

    /**
     * Requires a non-null user; setCommunityUser stores one before calling here. Followed users
     * get the muted "following" look and others get the primary-colored "follow" look. Call it
     * again after the follow state changes to refresh the button.
     */
    public final void updateFollowButton() {
        if (this.user.isFollowed()) {
            followButton.setText(this.getContext().getString(R.string.following));
            followButton.setBackgroundColor(this.getContext().getColor(R.color.text_b4));
            return;
        }
        followButton.setText(this.getContext().getString(R.string.follow));
        followButton.setBackgroundColor(this.getContext().getColor(R.color.system_primary));
    }

    public final void setCommunityUser(final CACommunityUser user) {
        this.user = user;
        this.avatarView.setCommunityUser(user);
        // Hides the button (8 is GONE) on the signed-in user's own row and shows it (0 is VISIBLE)
        // otherwise; both branches are needed because a reused row may still carry the previous
        // user's state.
        if (CACommunityServer.instance.isCurrentUser(user)) {
            this.followButton.setVisibility(8);
        } else {
            this.followButton.setVisibility(0);
        }
        this.nicknameLabel.setExp(user.exp);
        final CATextStyleLabel nicknameLabel = this.nicknameLabel;
        CATextStyleLabel.CAVipIconType vipIconType;
        // VIP users get the CAVipIconTypeOther icon; everyone else gets CAVipIconTypeNone, which
        // clears any icon left from an earlier user.
        if (user.vip) {
            vipIconType = CATextStyleLabel.CAVipIconType.CAVipIconTypeOther;
        } else {
            vipIconType = CATextStyleLabel.CAVipIconType.CAVipIconTypeNone;
        }
        nicknameLabel.setVipIconType(vipIconType);
        this.nicknameLabel.setText(user.nickname);
        this.updateFollowButton();
    }
}
