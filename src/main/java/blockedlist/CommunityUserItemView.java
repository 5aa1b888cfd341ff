/*
 * Builds one card row for a user in the list: the avatar on the left, a remove button on the
 * right, and the nickname above a one-line bio between them. The constructor fixes the layout
 * once, and setCommunityUser only swaps the content, so the same view can be rebound as the list
 * scrolls. The remove button is public so that an adapter can attach its click listener.
 */
package blockedlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.activity.t_2;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.textstylelabel.CATextStyleLabel;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import ui.image.AvatarView;

import app.widgets.CenteredLabel;

import widget.BaseCardLayout;

public final class CommunityUserItemView extends BaseCardLayout {

    public CommunityUserItemView(Context context) {
        super(context);

        this.setBackgroundColor(getContext().getColor(R.color.bg_card_item));
        this.setClipToOutline(true);
        this.setOutlineProvider(new UserCardOutlineProvider());

        avatarView = new AvatarView(getContext());
        avatarView.setBorderWidth(3);
        avatarView.setBorderColor(getContext().getColor(R.color.bg_card));

        final int avatarSize = DisplayUtils.dp(46.0f);
        LayoutParams lpAvatarView = o0_2.a(avatarSize, avatarSize, CENTER_VERTICAL);
        // The 46dp avatar with its 10dp margin ends 56dp from the left, which is why the nickname
        // and bio start at 64dp, leaving an 8dp gap.
        lpAvatarView.leftMargin = DisplayUtils.dp(10.0f);

        addView(avatarView, lpAvatarView);

        removeButton = new CenteredLabel(getContext());
        removeButton.setTextColor(getContext().getColor(R.color.text_w1));
        // The LEFT_OF rules of the nickname and the bio point to this id, so both texts stop at
        // the button instead of running under it.
        removeButton.setId(R.id.blocked_remove_view_id);
        removeButton.setClipToOutline(true);
        removeButton.setText(getContext().getString(R.string.remove));
        removeButton.setBackgroundColor(getContext().getColor(R.color.system_orange));
        removeButton.setOutlineProvider(new RemoveButtonOutlineProvider());

        // The height is fixed at 32dp, while the width follows the label text.
        LayoutParams removeButtonLp = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dp(32.0f));
        removeButtonLp.rightMargin = t_2.c(removeButtonLp, CENTER_VERTICAL, ALIGN_PARENT_END, 10.0f);

        addView(removeButton, removeButtonLp);

        nicknameLabel = new CATextStyleLabel(getContext());
        nicknameLabel.setTextStyle(CATypefaceUtils.Font.Baloo2Bold, 15);
        nicknameLabel.setTextColor(getContext().getColor(R.color.text_b1));

        LayoutParams nicknameLabelLp = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp(24.0f));
        nicknameLabelLp.topMargin = DisplayUtils.dp(10.0f);
        nicknameLabelLp.leftMargin = DisplayUtils.dp(64.0f);
        nicknameLabelLp.rightMargin = DisplayUtils.dp(10.0f);
        nicknameLabelLp.addRule(LEFT_OF, R.id.blocked_remove_view_id);

        addView(nicknameLabel, nicknameLabelLp);

        LayoutParams bioTextLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bioTextLp.addRule(LEFT_OF, R.id.blocked_remove_view_id);
        // The bio sits 30dp from the top, below the nickname line, and is cut to one line with an
        // ellipsis at its end.
        bioTextLp.topMargin = DisplayUtils.dp(30.0f);
        bioTextLp.leftMargin = DisplayUtils.dp(64.0f);
        bioTextLp.bottomMargin = DisplayUtils.dp(10.0f);

        bioText = new TextView(getContext());
        bioText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        bioText.setMaxLines(1);
        bioText.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        bioText.setEllipsize(TextUtils.TruncateAt.END);
        bioText.setTextColor(getContext().getColor(R.color.text_b3));
        bioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);

        addView(bioText, bioTextLp);
    }

    public void setCommunityUser(CACommunityUser communityUser) {
        avatarView.setCommunityUser(communityUser);
        nicknameLabel.setExp(communityUser.exp);
        // A VIP user gets the generic VIP icon; any other user gets none.
        nicknameLabel.setVipIconType(communityUser.vip ? CATextStyleLabel.CAVipIconType.CAVipIconTypeOther : CATextStyleLabel.CAVipIconType.CAVipIconTypeNone);

        nicknameLabel.setText(communityUser.nickname);

        final String information = communityUser.information;
        // A null bio shows the placeholder string; an empty string is shown as it is, which leaves
        // the line blank.
        bioText.setText((information == null) ? getContext().getString(R.string.no_bio_yet) : communityUser.information);
    }

    public CenteredLabel removeButton;
    public TextView bioText;
    public CATextStyleLabel nicknameLabel;
}
