/*
 * Builds the card for one user row. The avatar is on the left, a nickname label and a single-line
 * bio are stacked beside it, and a selection icon sits at the end. The views are exposed as
 * fields, and the adapter fills them and sets the checked flag while binding.
 */
package app.userlist;

import android.content.Context;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.textstylelabel.CATextStyleLabel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import widget.BaseCardLayout;
import ui.image.AvatarView;
import ui.image.FittedImageView;
import util.DisplayUtils;

public final class UserItemView extends BaseCardLayout {
    public boolean checked;
    public TextView bioText;
    public CATextStyleLabel nameLabel;
    public FittedImageView selectView;

    public UserItemView(Context context) {
        super(context);

        // 1. 卡片布局
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getContext().getColor(R.color.bg_card_item));
        setClipToOutline(true);
        setOutlineProvider(new UserItemOutlineProvider());

        // 2. 头像
        RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(46), DisplayUtils.dpToPx(46));
        avatarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        avatarLayoutParams.leftMargin = DisplayUtils.dpToPx(10);
        avatarLayoutParams.topMargin = DisplayUtils.dpToPx(10);
        avatarLayoutParams.bottomMargin = DisplayUtils.dpToPx(10);
        avatarView = new AvatarView(getContext());
        avatarView.setBorderColor(getContext().getColor(R.color.bg_card));
        avatarView.setBorderWidth(3);
        addView(avatarView, avatarLayoutParams);

        // 3. 选择状态
        RelativeLayout.LayoutParams selectImageViewParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(44), DisplayUtils.dpToPx(44));
        selectImageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        selectImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Shows a 24 by 24 icon inside a 44dp square that is vertically centered at the end of the
        // card.
        selectView = new FittedImageView(getContext(), new Size(24, 24), 10);
        selectView.setImageResource(R.mipmap.system_icon_selected_off_24);
        // The name label's LEFT_OF rule refers to this id, so the icon must have it before the
        // label is added.
        selectView.setId(R.id.chat_search_user_selectview_id);
        addView(selectView, selectImageViewParams);

        // 4. 用户昵称
        nameLabel = new CATextStyleLabel(getContext());
        nameLabel.setTextStyle(CATypefaceUtils.Font.Baloo2SemiBold, 15);
        nameLabel.setTextColor(getContext().getColor(R.color.text_b1));
        RelativeLayout.LayoutParams layoutTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(24));
        // The 64dp left margin is 10dp, plus the 46dp avatar, plus an 8dp gap; the bio uses the
        // same 64dp so both lines start at the same edge.
        layoutTextParams.leftMargin = DisplayUtils.dpToPx(64);
        layoutTextParams.rightMargin = DisplayUtils.dpToPx(10);
        layoutTextParams.topMargin = DisplayUtils.dpToPx(10);
        // LEFT_OF makes the label end before the selection icon, so long names cannot run under
        // it.
        layoutTextParams.addRule(RelativeLayout.LEFT_OF, R.id.chat_search_user_selectview_id);
        addView(nameLabel, layoutTextParams);

        // 5. 用户个人简介
        RelativeLayout.LayoutParams informationParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        informationParams.topMargin = t_2.d(informationParams, 0, R.id.chat_search_user_selectview_id, 20, 30.0F);
        informationParams.leftMargin = DisplayUtils.dpToPx(64);
        informationParams.bottomMargin = DisplayUtils.dpToPx(10);
        bioText = new TextView(getContext());
        bioText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        // A single line ending in an ellipsis keeps a long bio from making the card taller.
        bioText.setMaxLines(1);
        bioText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        bioText.setEllipsize(android.text.TextUtils.TruncateAt.END);
        bioText.setTextColor(getContext().getColor(R.color.text_b3));
        bioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(bioText, informationParams);
    }
}
