/*
 * Shows the empty state of the comment list: a centered "no comments" message and a rounded bar
 * with the current user's avatar and a "post a comment" hint. The whole view is clickable through
 * a RewardClickHandler that is given this view. Its bottom corners are rounded by 10 dp, while the
 * header rounds its top corners by the same amount.
 */
package community.comment.view2;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.community.rewards2.RewardClickHandler;
import ui.image.AvatarView;
import util.DisplayUtils;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import app.ui2.RoundedOutlineProvider;

public final class EmptyCommentView extends RelativeLayout
{
    public CommentAdapterWrapper cellAdapter;
    public TextView placeholderText;
    public RelativeLayout postContainer;

    public EmptyCommentView(Context context)
    {
        super(context);
        // The rounded drawable set next replaces this plain color and keeps the same bg_card fill.
        setBackgroundColor(getContext().getColor(R.color.bg_card));
        setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(10F)));
        ShapeAppearanceModel.Builder shapeappearancebuilder = new ShapeAppearanceModel.Builder();
        shapeappearancebuilder.setBottomLeftCornerSize(DisplayUtils.dpToPx(10F));
        shapeappearancebuilder.setBottomRightCornerSize(DisplayUtils.dpToPx(10F));
        MaterialShapeDrawable background = new MaterialShapeDrawable(shapeappearancebuilder.build());
        background.setFillColor(ColorStateList.valueOf(getContext().getColor(R.color.bg_card)));
        setBackground(background);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-1, -2);
        textParams.leftMargin = DisplayUtils.dpToPx(10F);
        textParams.rightMargin = DisplayUtils.dpToPx(10F);
        // Rule 15 centers the message vertically. It spans the width between 10 dp margins, wraps
        // to at most two lines and is centered horizontally (text alignment 4).
        textParams.addRule(15);
        placeholderText = new TextView(getContext());
        CATypefaceUtils.Font font = CATypefaceUtils.Font.Baloo2SemiBold;
        placeholderText.setTypeface(CATypefaceUtils.getTypeface(font));
        placeholderText.setMaxLines(2);
        placeholderText.setEllipsize(TextUtils.TruncateAt.END);
        placeholderText.setTextColor(getContext().getColor(R.color.text_b1));
        placeholderText.setTextAlignment(4);
        placeholderText.setTextSize(2, 13F);
        placeholderText.setText(getContext().getString(R.string.no_comments));
        addView(placeholderText, textParams);
        postContainer = new RelativeLayout(getContext());
        postContainer.setBackgroundColor(getContext().getColor(R.color.text_w1));
        // Clipping to the outline from RoundedOutlineProvider makes the bar and its children
        // follow that outline's shape.
        postContainer.setClipToOutline(true);
        postContainer.setOutlineProvider(new RoundedOutlineProvider());
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(40F));
        containerParams.leftMargin = DisplayUtils.dpToPx(10F);
        containerParams.rightMargin = DisplayUtils.dpToPx(10F);
        // The bar has no placement rule, so it sits at the top with 10 dp margins. The message, by
        // contrast, is centered vertically in the whole view.
        containerParams.topMargin = DisplayUtils.dpToPx(10F);
        addView(postContainer, containerParams);
        AvatarView avatarview = new AvatarView(getContext());
        avatarview.setBorderColor(getContext().getColor(R.color.bg_card_item));
        avatarview.setBorderWidth(2);
        // The avatar shows the current user as read from CACommunityServer.instance at
        // construction. This class never refreshes it later.
        avatarview.setCommunityUser(CACommunityServer.instance.getCurrentUser());
        // A 28 dp avatar with a 6 dp top margin is vertically centered in the 40 dp bar: (40 - 28)
        // / 2 = 6.
        int i = DisplayUtils.dpToPx(28F);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(i, i);
        avatarParams.leftMargin = DisplayUtils.dpToPx(10F);
        avatarParams.topMargin = DisplayUtils.dpToPx(6F);
        postContainer.addView(avatarview, avatarParams);
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(-1, -2);
        // The 48 dp margin is the avatar's 10 dp margin plus its 28 dp width plus a 10 dp gap.
        hintParams.leftMargin = DisplayUtils.dpToPx(48F);
        hintParams.addRule(15);
        TextView hintView = new TextView(getContext());
        hintView.setTypeface(CATypefaceUtils.getTypeface(font));
        hintView.setMaxLines(1);
        hintView.setEllipsize(TextUtils.TruncateAt.END);
        hintView.setTextColor(getContext().getColor(R.color.text_b3));
        hintView.setTextSize(2, 15F);
        hintView.setText(getContext().getString(R.string.post_a_comment));
        postContainer.addView(hintView, hintParams);
        // The listener sits on the whole view, so taps on the message or on the bar both reach it.
        setOnClickListener(new RewardClickHandler(this, 4));
    }
}
