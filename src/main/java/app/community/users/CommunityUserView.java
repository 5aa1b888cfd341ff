/*
 * Card view for one community user: the constructor builds a 72 by 74 dp card holding a bordered
 * 52 dp avatar centered horizontally and a one-line nickname beneath it, and setCommunityUser
 * fills both from a CACommunityUser.
 */
package app.community.users;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import ui.image.AvatarView;

import widget.BaseCardLayout;

public final class CommunityUserView extends BaseCardLayout {

    /**
     * Created in the constructor; setCommunityUser writes the nickname into it.
     */
    public TextView nicknameView;

    public CommunityUserView(Context context) {
        super(context);

        final RelativeLayout.LayoutParams selfLayoutParams =
                new RelativeLayout.LayoutParams(DisplayUtils.dp(72.0F), DisplayUtils.dp(74.0F));

        setLayoutParams(selfLayoutParams);

        // Show the avatar view.
        final int avatarSize = DisplayUtils.dp(52.0F);
        final RelativeLayout.LayoutParams avatarLayoutParams =
                o0_2.a(avatarSize, avatarSize, RelativeLayout.CENTER_HORIZONTAL);
        this.avatarView = new AvatarView(getContext());
        this.avatarView.setBorderColor(getContext().getColor(R.color.bg_card));
        this.avatarView.setBorderWidth(2);

        addView(this.avatarView, avatarLayoutParams);

        // Show the nickname view.
        final RelativeLayout.LayoutParams nicknameLayoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 56 dp top margin starts the text past the avatar's 52 dp height, leaving 18 dp of
        // the 74 dp card for the text.
        nicknameLayoutParams.topMargin = DisplayUtils.dp(56.0F);

        this.nicknameView = new TextView(getContext());
        this.nicknameView.setTypeface(
                CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        // One line, centered, ending in an ellipsis when the nickname is wider than the 72 dp
        // card.
        this.nicknameView.setMaxLines(1);
        this.nicknameView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        this.nicknameView.setEllipsize(TextUtils.TruncateAt.END);
        this.nicknameView.setTextColor(getContext().getColor(R.color.text_b1));
        this.nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

        addView(this.nicknameView, nicknameLayoutParams);
    }

    public void setCommunityUser(CACommunityUser communityUser) {
        this.avatarView.setCommunityUser(communityUser);
        // communityUser must be non-null, since its nickname field is read directly.
        this.nicknameView.setText(communityUser.nickname);
    }
}
