/*
 * Draws one message counter: a 48 dp rounded icon tile centred at the top, a one-line label below
 * it, and an orange count badge pinned to the right edge of a 68 dp box that is centred over the
 * tile. setServerMessageType picks the icon and label text for a type. setNum writes the count
 * into the badge and hides the badge when the count is zero. Callers need to use both setters
 * after construction, because the item starts with no image, an empty label and a hidden badge
 * that reads "0".
 */
package app.community.messages;

import android.content.Context;
import android.text.TextUtils;
import android.util.Size;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import ui.image.FittedImageView;
import app.ui3.BadgeOutlineProvider;

public final class CommunityMessageItem extends RelativeLayout {
    public FittedImageView icon;
    public TextView label;

    public RelativeLayout badge;
    public TextView badgeCount;

    public CommunityMessageItem(@NonNull Context context) {
        super(context);
        // cIconSize is the tile's outer size, and cImageSize is the 28 dp size handed to
        // FittedImageView for the image inside that tile.
        final int cIconSize = DisplayUtils.dpToPx(48),
                cImageSize = DisplayUtils.dpToPx(28);

        final LayoutParams iconLp = new LayoutParams(cIconSize, cIconSize);
        iconLp.leftMargin = DisplayUtils.dpToPx(10);
        iconLp.rightMargin = DisplayUtils.dpToPx(10);
        iconLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconLp.topMargin = DisplayUtils.dpToPx(8);

        this.icon = new FittedImageView(getContext(), new Size(cImageSize, cImageSize), 10);
        this.icon.setTintColor(getContext().getColor(R.color.text_b2));
        this.icon.setBackgroundColor(getContext().getColor(R.color.bg_card_item));
        // Turning on outline clipping trims the tile's background colour and image to the shape
        // that IconOutlineProvider supplies.
        this.icon.setClipToOutline(true);
        this.icon.setOutlineProvider(new IconOutlineProvider());
        this.addView(this.icon, iconLp);

        final LayoutParams labelLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The tile ends at 56 dp (an 8 dp top margin plus 48 dp of height), so a 60 dp top margin
        // puts the label 4 dp below it.
        labelLp.topMargin = DisplayUtils.dpToPx(60);

        this.label = new TextView(getContext());
        this.label.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        this.label.setMaxLines(1);
        this.label.setEllipsize(TextUtils.TruncateAt.END);
        this.label.setTextColor(getContext().getColor(R.color.text_b1));
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        this.label.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        this.label.setClipToOutline(false);
        this.addView(this.label, labelLp);
        this.setClipToOutline(false);

        // lBox is 20 dp wider than the 48 dp tile and both are centred, so a badge aligned to the
        // box's end sits 10 dp past the tile's right edge.
        final RelativeLayout lBox = new RelativeLayout(getContext());
        final LayoutParams boxLp = new LayoutParams(DisplayUtils.dpToPx(68), LayoutParams.MATCH_PARENT);
        boxLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(lBox, boxLp);

        this.badge = new RelativeLayout(getContext());
        // The badge stays hidden until setNum gets a non-zero count.
        this.badge.setVisibility(GONE);
        this.badge.setBackgroundColor(getContext().getColor(R.color.system_orange));
        this.badge.setClipToOutline(true);
        this.badge.setOutlineProvider(new BadgeOutlineProvider());

        // The height is fixed at 16 dp while the width wraps the text, so "99+" makes a wider
        // badge than "5".
        final LayoutParams badgeLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                DisplayUtils.dpToPx(16));
        badgeLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lBox.addView(this.badge, badgeLp);

        final LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        centerLp.leftMargin = DisplayUtils.dpToPx(6);
        centerLp.rightMargin = DisplayUtils.dpToPx(6);
        // The -2 dp top margin lifts the digits slightly inside the 16 dp badge.
        centerLp.topMargin = DisplayUtils.dpToPx(-2);

        this.badgeCount = new TextView(getContext());
        this.badgeCount.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        this.badgeCount.setMaxLines(1);
        this.badgeCount.setEllipsize(TextUtils.TruncateAt.END);
        this.badgeCount.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        this.badgeCount.setTextColor(getContext().getColor(R.color.text_w1));
        this.badgeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        this.badgeCount.setText("0");
        this.badge.addView(this.badgeCount, centerLp);
    }

    public void setNum(int _num) {
        // Counts above 99 are capped in the text: 150 shows "99+" and 42 shows "42". Only an exact
        // zero hides the badge, so a negative count is printed as it is and stays visible.
        final String numText = (_num > 99) ? String.valueOf("99+") : String.valueOf(_num);
        this.badgeCount.setText(numText);

        if (_num == 0) {
            this.badge.setVisibility(GONE);
        } else {
            this.badge.setVisibility(VISIBLE);
        }
    }

    /**
     * A type outside these four, or null, leaves the previous icon and label in place.
     */
    public void setServerMessageType(CACommunityServer.CAServerMessageType _type) {
        if (CACommunityServer.CAServerMessageType.CAServerMessageTypeAtMe == _type) {
            this.icon.setImageResource(R.mipmap.system_icon_at_28);
            this.label.setText(getContext().getString(R.string.atme));
        } else if (CACommunityServer.CAServerMessageType.CAServerMessageTypeComment == _type) {
            this.icon.setImageResource(R.mipmap.system_icon_coment_28);
            this.label.setText(getContext().getString(R.string.comments));
        } else if (CACommunityServer.CAServerMessageType.CAServerMessageTypeLike == _type) {
            this.icon.setImageResource(R.mipmap.system_icon_like_28);
            this.label.setText(getContext().getString(R.string.likes));
        } else if (CACommunityServer.CAServerMessageType.CAServerMessageTypeNews == _type) {
            this.icon.setImageResource(R.mipmap.system_icon_notify_28);
            this.label.setText(getContext().getString(R.string.news));
        }
    }
}
