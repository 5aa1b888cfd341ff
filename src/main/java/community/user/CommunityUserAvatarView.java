/*
 * A 28dp square card with an AvatarView that fills it and has a 2dp border in the card item
 * background colour. setCommunityUser passes the user on to that avatar.
 */
package community.user;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityUser;

import widget.BaseCardLayout;
import util.DisplayUtils;

import ui.image.AvatarView;

public final class CommunityUserAvatarView extends BaseCardLayout {

    public CommunityUserAvatarView(Context context) {
        super(context);

        int size = DisplayUtils.dpToPx(28.0F);
        setLayoutParams(new RelativeLayout.LayoutParams(size, size));

        // Assigns the inherited avatarView field, which setCommunityUser later uses.
        avatarView = new AvatarView(getContext());
        avatarView.setBorderColor(getContext().getColor(R.color.bg_card_item));
        avatarView.setBorderWidth(2);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(avatarView, avatarParams);
    }

    public void setCommunityUser(CACommunityUser communityUser) {
        avatarView.setCommunityUser(communityUser);
    }
}
