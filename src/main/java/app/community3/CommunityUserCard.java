/*
 * Lays out a community user row entirely in code: an avatar at the start, a follow button pinned
 * to the end, and a name line above a one-line bio filling the space between them. The constructor
 * creates and positions every child view. setCommunityUser later fills those views from one
 * CACommunityUser and stores it in the user field. updateFollowState reads that stored user, so it
 * works only after setCommunityUser has run. The follow button and the card as a whole send taps
 * to two separate handlers created here.
 */
package app.community3;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;

import app.chat.title.ClickDispatcher;
import app.community.rewards2.RewardClickHandler;
import app.widgets.CenteredLabel;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.textstylelabel.CATextStyleLabel;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import ui.image.AvatarView;
import app.ui2.CardOutlineProvider;
import app.ui2.ButtonOutlineProvider;

public final class CommunityUserCard extends RelativeLayout {
    public TextView bioText;
    public CenteredLabel followButton;
    /**
     * Set only by setCommunityUser and null until then; updateFollowState dereferences it.
     */
    public CACommunityUser user;
    public final static int DEFAULT_STATE = 0;
    public AvatarView avatar;
    public CATextStyleLabel nameLabel;

    public CommunityUserCard(Context context) {
        super(context);
        // Full width, with the height wrapping the children plus their margins.
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(getContext().getColor(R.color.bg_card_item));
        // Clipping to the outline makes the card and its children draw only inside the shape that
        // CardOutlineProvider reports.
        this.setClipToOutline(true);
        CardOutlineProvider outlineProvider = new CardOutlineProvider();
        this.setOutlineProvider(outlineProvider);
        {
            // Add avatar
            int normalAvatarSize = DisplayUtils.dp(46);
            // The avatar is 46dp square and sits 10dp from the start, so it ends at 56dp; the name
            // and bio use a 64dp start margin, which leaves an 8dp gap.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(normalAvatarSize, normalAvatarSize);
            params.leftMargin = DisplayUtils.dp(10);
            params.topMargin = DisplayUtils.dp(9);
            params.bottomMargin = DisplayUtils.dp(10);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            this.avatar = new AvatarView(getContext());
            this.avatar.setBorderColor(getContext().getColor(R.color.bg_card));
            this.avatar.setBorderWidth(3);
            this.addView(this.avatar, params);
        }
        {
            // Add follow button
            this.followButton = new CenteredLabel(getContext());
            this.followButton.setTextColor(getContext().getColor(R.color.text_w1));
            // This id is the anchor for the LEFT_OF rules on the name and bio labels below, so it
            // has to be set before those labels are positioned.
            this.followButton.setId(R.id.chat_member_user_follow_id);
            this.followButton.setClipToOutline(true);
            ButtonOutlineProvider buttonOutlineProvider = new ButtonOutlineProvider();
            this.followButton.setOutlineProvider(buttonOutlineProvider);
            // Bind action
            ClickDispatcher clickDispatcher = new ClickDispatcher(this, 3);
            this.followButton.setOnClickListener(clickDispatcher);
            // Add layout property
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dp(32));
            params.rightMargin = t_2.c(params, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_END, 10.0F);
            this.addView(this.followButton, params);
        }
        {
            // Add name label
            this.nameLabel = new CATextStyleLabel(getContext());
            this.nameLabel.setTextStyle(CATypefaceUtils.Font.Baloo2Bold, 15);
            this.nameLabel.setTextColor(getContext().getColor(R.color.text_b1));
            // Add layout property
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp(24));
            params.topMargin = DisplayUtils.dp(10);
            params.leftMargin = DisplayUtils.dp(64);
            params.rightMargin = DisplayUtils.dp(10);
            params.addRule(RelativeLayout.LEFT_OF, R.id.chat_member_user_follow_id);
            this.addView(this.nameLabel, params);
        }
        {
            // Add bio label
            // Add layout property
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = t_2.d(params, RelativeLayout.LEFT_OF, R.id.chat_member_user_follow_id, RelativeLayout.ALIGN_PARENT_START, 30.0F);
            params.leftMargin = DisplayUtils.dp(64);
            params.bottomMargin = DisplayUtils.dp(10);
            this.bioText = new TextView(getContext());
            this.bioText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            // One line with an end ellipsis keeps the card height the same however long the bio
            // is.
            this.bioText.setMaxLines(1);
            this.bioText.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
            this.bioText.setEllipsize(TextUtils.TruncateAt.END);
            this.bioText.setTextColor(getContext().getColor(R.color.text_b3));
            this.bioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            this.addView(this.bioText, params);
        }
        // Bind user card tap action
        RewardClickHandler clickDispatcher = new RewardClickHandler(this, 2);
        this.setOnClickListener(clickDispatcher);
    }
    /**
     * Needs user to be set. It picks the label text and background colour from isFollowed, so
     * after the stored user's follow flag changes, calling it again is what updates the button.
     */
    public final void updateFollowState() {
        if (this.user.isFollowed()) {
            this.followButton.setText(this.getContext().getString(R.string.following));
            this.followButton.setBackgroundColor(this.getContext().getColor(R.color.text_b4));
        } else {
            this.followButton.setText(this.getContext().getString(R.string.follow));
            this.followButton.setBackgroundColor(this.getContext().getColor(R.color.system_primary));
        }
    }
    public void setCommunityUser(CACommunityUser user) {
        this.user = user;
        this.avatar.setCommunityUser(user);
        // The signed-in user's own card gets no follow button; GONE removes the button from layout
        // instead of leaving empty space.
        if (CACommunityServer.instance.isSelf(user)) {
            this.followButton.setVisibility(View.GONE);
        } else {
            this.followButton.setVisibility(View.VISIBLE);
        }
        this.nameLabel.setExp(user.exp);
        // Every VIP user gets the one generic "other" icon, and non-VIP users get none.
        CATextStyleLabel.CAVipIconType vipIcon = user.vip ? CATextStyleLabel.CAVipIconType.CAVipIconTypeOther : CATextStyleLabel.CAVipIconType.CAVipIconTypeNone;
        this.nameLabel.setVipIconType(vipIcon);
        this.nameLabel.setText(user.nickname);
        String information = user.information;
        // Only a null bio shows the placeholder string; an empty string is shown as an empty line.
        String bio = information == null ? getContext().getString(R.string.no_bio_yet) : information;
        this.bioText.setText(bio);
        // Runs last so the button text and colour match the user just stored, even when the button
        // has just been hidden.
        this.updateFollowState();
    }
}
