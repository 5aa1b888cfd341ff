/*
 * Builds one card row of the user list in code: a round-cornered card with an avatar on the left,
 * follow and more buttons on the right, and a name label above a one-line bio. Views are
 * positioned with RelativeLayout rules, so the follow and more buttons carry fixed IDs that other
 * views lay out against. The adapter sets user and fills the labels, then calls updateFollowState,
 * which reads user to set the follow button's text and color.
 */
package app.community.users2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.textstylelabel.CATextStyleLabel;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.itemeditor.ChatItemClickListener;
import ui.image.AvatarView;
import ui.image.FittedImageView;
import app.widgets.CenteredLabel;

import util.DisplayUtils;

import widget.BaseCardLayout;
import app.ui2.PillOutlineProvider;
import ui.RoundOutlineProvider;

public final class UserItemView extends BaseCardLayout {
    public static final int DEFAULT_STYLE;

    public CenteredLabel followButton;
    public FittedImageView moreButton;
    public CATextStyleLabel nameLabel;
    public TextView bioLabel;

    /**
     * Set by the adapter before updateFollowState; a null user makes that call throw.
     */
    public CACommunityUser user;

    public UserItemView(Context context) {
        super(context);

        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getContext().getColor(R.color.bg_card_item));
        // Clipping to the outline is what lets the round outline provider actually cut the corners
        // of the card and its children.
        setClipToOutline(true);
        setOutlineProvider(new RoundOutlineProvider());


        // The sizes below are dp values, each converted with DisplayUtils.dp where it is used.
        final int AVATAR_SIZE = 46;
        final int AVATAR_HORIZONTAL_MARGIN = 10;
        final int AVATAR_VERTICAL_MARGIN = 10;

        final int FOLLOW_BUTTON_HEIGHT = 32;
        final int FOLLOW_BUTTON_RIGHT_MARGIN = 10;
        final int FOLLOW_BUTTON_ID = R.id.chat_member_user_follow_id;

        final int MORE_BUTTON_HEIGHT = 40;
        final int MORE_BUTTON_ID = R.id.chat_member_user_moreview_id;

        final int NAME_LABEL_HEIGHT = 24;
        final int NAME_LABEL_VERTICAL_MARGIN = 10;
        final int NAME_LABEL_LEFT_MARGIN = 64;
        final int NAME_LABEL_RIGHT_MARGIN = 10;

        final int BIO_LABEL_LEFT_MARGIN = 64;
        final int BIO_LABEL_BOTTOM_MARGIN = 10;

        RelativeLayout.LayoutParams params;

        {
            // avatar view
            params = new RelativeLayout.LayoutParams(DisplayUtils.dp(AVATAR_SIZE), DisplayUtils.dp(AVATAR_SIZE));
            params.leftMargin = DisplayUtils.dp(AVATAR_HORIZONTAL_MARGIN);
            params.topMargin = DisplayUtils.dp(AVATAR_VERTICAL_MARGIN);
            params.bottomMargin = DisplayUtils.dp(AVATAR_VERTICAL_MARGIN);
            params.addRule(RelativeLayout.CENTER_VERTICAL);

            avatarView = new AvatarView(getContext());
            avatarView.setBorderColor(getContext().getColor(R.color.bg_card));
            avatarView.setBorderWidth(3);
            addView(avatarView, params);
        }

        {
            // follow button
            followButton = new CenteredLabel(getContext());
            followButton.setTextColor(getContext().getColor(R.color.text_w1));
            // The more button and the name label both use this ID in LEFT_OF rules, so it has to
            // stay unique within the card.
            followButton.setId(FOLLOW_BUTTON_ID);
            followButton.setClipToOutline(true);
            followButton.setOutlineProvider(new PillOutlineProvider());
            // Follow clicks go to ChatItemClickListener with this view and action 4.
            followButton.setOnClickListener(new ChatItemClickListener(this, 4));
            // These params belong to the more button: a square sized by MORE_BUTTON_HEIGHT,
            // centered vertically and placed left of the follow button. The adapter later adds or
            // removes a rule on these same params, depending on whether the row is the signed-in
            // user.
            params = new RelativeLayout.LayoutParams(DisplayUtils.dp(MORE_BUTTON_HEIGHT), DisplayUtils.dp(MORE_BUTTON_HEIGHT));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.LEFT_OF, FOLLOW_BUTTON_ID);


            // more button
            moreButton = new FittedImageView(getContext(), new Size(20, 20), 10);
            moreButton.setImageResource(R.mipmap.system_icon_skin_more_20);
            moreButton.setTintColor(getContext().getColor(R.color.text_b1));
            moreButton.setId(MORE_BUTTON_ID);
            addView(moreButton, params);

            // The follow button wraps the width of its text and is FOLLOW_BUTTON_HEIGHT tall.
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dp(FOLLOW_BUTTON_HEIGHT));
            params.rightMargin = t_2.c(params, RelativeLayout.CENTER_VERTICAL, 21, FOLLOW_BUTTON_RIGHT_MARGIN);
            addView(followButton, params);
        }

        {
            nameLabel = new CATextStyleLabel(getContext());
            nameLabel.setTextStyle(CATypefaceUtils.Font.Baloo2SemiBold, 15);
            nameLabel.setTextColor(getContext().getColor(R.color.text_b1));
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp(NAME_LABEL_HEIGHT));
            params.topMargin = DisplayUtils.dp(NAME_LABEL_VERTICAL_MARGIN);
            params.leftMargin = DisplayUtils.dp(NAME_LABEL_LEFT_MARGIN);
            params.rightMargin = DisplayUtils.dp(NAME_LABEL_RIGHT_MARGIN);
            // Fills the width left of the follow button and starts 64 dp from the left edge. That
            // clears the 10 dp margin plus the 46 dp avatar (56 dp) with 8 dp to spare.
            params.addRule(RelativeLayout.LEFT_OF, FOLLOW_BUTTON_ID);
            addView(nameLabel, params);
        }

        {
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = t_2.d(params, 0, MORE_BUTTON_ID, 20, 30);
            // Same 64 dp inset as the name label, so the bio lines up under the name.
            params.leftMargin = DisplayUtils.dp(BIO_LABEL_LEFT_MARGIN);
            params.bottomMargin = DisplayUtils.dp(BIO_LABEL_BOTTOM_MARGIN);

            bioLabel = new TextView(getContext());
            bioLabel.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            // Limited to one line and ellipsized at the end, so a long bio never makes the row
            // taller.
            bioLabel.setMaxLines(1);
            bioLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            bioLabel.setEllipsize(TextUtils.TruncateAt.END);
            bioLabel.setTextColor(getContext().getColor(R.color.text_b3));
            bioLabel.setTextSize(2, 13.0f);
            addView(bioLabel, params);
        }
    }

    public void updateFollowState() {
        // Rows the user follows get a muted background and the "following" text; all others get
        // the primary color and "follow". Calling this again after the follow state changes
        // refreshes the button.
        if (this.user.isFollowing()) {
            followButton.setText(getContext().getString(R.string.following));
            followButton.setBackgroundColor(getContext().getColor(R.color.text_b4));
        } else {
            followButton.setText(getContext().getString(R.string.follow));
            followButton.setBackgroundColor(getContext().getColor(R.color.system_primary));
        }
    }

    static {
        DEFAULT_STYLE = 0;
    }
}
