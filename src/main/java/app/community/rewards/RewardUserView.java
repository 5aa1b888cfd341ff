/*
 * Card view that shows only a community user's avatar: the constructor sizes the card at 30 by 30
 * dp and fills it with a bordered avatar, and setCommunityUser passes the user on to that avatar.
 */
package app.community.rewards;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityUser;

import util.DisplayUtils;

import ui.image.AvatarView;

import widget.BaseCardLayout;

public final class RewardUserView extends BaseCardLayout {

    public RewardUserView(Context context) {
        super(context);

        final RelativeLayout.LayoutParams selfLayoutParams =
                new RelativeLayout.LayoutParams(DisplayUtils.dp(30.0F), DisplayUtils.dp(30.0F));

        setLayoutParams(selfLayoutParams);

        // MATCH_PARENT on both axes makes the avatar take the card's full 30 dp square.
        final RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // avatarView is a BaseCardLayout field; setCommunityUser relies on it being created here.
        this.avatarView = new AvatarView(getContext());
        this.avatarView.setBorderColor(getContext().getColor(R.color.bg_card));
        this.avatarView.setBorderWidth(2);

        addView(this.avatarView, avatarLayoutParams);
    }

    public void setCommunityUser(CACommunityUser communityUser) {
        this.avatarView.setCommunityUser(communityUser);
    }
}
