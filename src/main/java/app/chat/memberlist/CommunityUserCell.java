/*
 * Builds a card row for one community user, with an avatar on the left, a name label beside it and
 * a one-line bio under the name. The constructor creates and positions all three children once,
 * and setCommunityUser only fills them in, so a recycled cell can be rebound any number of times.
 */
package app.chat.memberlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.textstylelabel.CATextStyleLabel;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import ui.image.AvatarView;

import widget.BaseCardLayout;
import app.ui3.CellOutlineProvider;

public final class CommunityUserCell extends BaseCardLayout {
    public TextView bioView;
    public CATextStyleLabel nameLabel;

    public CommunityUserCell(Context context) {
        super(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card fills the parent's width and
        // takes the height of its content.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        setBackgroundColor(this.getContext().getColor(R.color.bg_card_item));
        setClipToOutline(true);
        // Clipping to the outline makes children draw only inside the outline that
        // CellOutlineProvider sets.
        setOutlineProvider(new CellOutlineProvider());
        {
            // The avatar is a 46dp square with a 10dp left margin, so it ends 56dp from the left
            // edge; the text views start at 64dp, leaving an 8dp gap.
            var layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(46.f), DisplayUtils.dpToPx(46.f));
            layoutParams.leftMargin = DisplayUtils.dpToPx(10.f);
            layoutParams.topMargin = DisplayUtils.dpToPx(10.f);
            layoutParams.bottomMargin = DisplayUtils.dpToPx(10.f);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            avatarView = new AvatarView(getContext());
            avatarView.setBorderColor(getContext().getColor(R.color.bg_card));
            avatarView.setBorderWidth(3);
            addView(avatarView, layoutParams);
        }
        nameLabel = new CATextStyleLabel(getContext());
        {
            nameLabel.setTextStyle(CATypefaceUtils.Font.Baloo2SemiBold, 15);
            nameLabel.setTextColor(getContext().getColor(R.color.text_b1));
            var layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(24.f));
            layoutParams.topMargin = DisplayUtils.dpToPx(10.f);
            layoutParams.leftMargin = DisplayUtils.dpToPx(64.f);
            layoutParams.rightMargin = DisplayUtils.dpToPx(10.f);
            // The name's right edge is placed left of the sibling with this id, keeping the 10dp
            // right margin.
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.chat_member_user_follow_id);
            addView(nameLabel, layoutParams);
        }
        bioView = new TextView(getContext());
        {
            bioView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            // One line with an end ellipsis keeps a long bio from growing the card's height.
            bioView.setMaxLines(1);
            bioView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
            bioView.setEllipsize(TextUtils.TruncateAt.END);
            bioView.setTextColor(getContext().getColor(R.color.text_b3));
            bioView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.f);
            var layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.topMargin = t_2.d(layoutParams, 0, R.id.chat_member_user_moreview_id, 20, 30.f);
            layoutParams.leftMargin = DisplayUtils.dpToPx(64.f);
            layoutParams.bottomMargin = DisplayUtils.dpToPx(10.f);
            addView(bioView, layoutParams);
        }
    }

    /**
     * The user must be non-null, since its fields are read directly. vip true shows the
     * CAVipIconTypeOther icon and false shows none.
     */
    public void setCommunityUser(CACommunityUser user) {
        avatarView.setCommunityUser(user);
        nameLabel.setExp(user.exp);
        nameLabel.setVipIconType(user.vip ? CATextStyleLabel.CAVipIconType.CAVipIconTypeOther : CATextStyleLabel.CAVipIconType.CAVipIconTypeNone);
        nameLabel.setText(user.nickname);
        String information = user.information;
        // Only null falls back to the no_bio_yet string; an empty information string is shown as
        // blank text.
        this.bioView.setText((information != null) ? information : this.getContext().getString(R.string.no_bio_yet));
    }
}
