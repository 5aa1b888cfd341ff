/*
 * A single-line user name label with optional admin, level and VIP badges, laid out from right to
 * left in a RelativeLayout. The admin and level badges both start pinned to the parent's right
 * edge, with the admin badge hidden. The VIP icon sits left of the level badge and the name sits
 * left of the VIP icon, so each visible badge pushes the name further left. setShowAdmin moves the
 * level badge between the right edge and the left side of the admin badge. setVipIconType resizes
 * the level and VIP views for the chosen icon style.
 */
package com.lanratix.craftmods.chateditor.activity.textstylelabel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.tag.AdminBadgeView;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import app.mission.LevelBadgeView;
import com.google.gson.annotations.SerializedName;
import util.DisplayUtils;

public final class CATextStyleLabel extends RelativeLayout {

    public final TextView nameView;
    public final AdminBadgeView adminView;
    public final LevelBadgeView levelView;
    public final ImageView vipView;

    public CATextStyleLabel(Context context) {
        super(context);

        // nameView
        setGravity(3);
        nameView = new TextView(getContext());
        nameView.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextAlignment(5); // view start
        nameView.setTextColor(getContext().getColor(R.color.text_b1));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the default name size is 15sp.
        nameView.setTextSize(2, 15.0f);
        nameView.setId(R.id.user_name_textview_id);

        // adminView
        adminView = new AdminBadgeView(getContext());
        int adminViewHeight = DisplayUtils.dpToPx(14);
        RelativeLayout.LayoutParams adminViewLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, adminViewHeight);
        adminViewLayout.leftMargin = DisplayUtils.dpToPx(4);
        adminViewLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        // The admin badge shares the level badge's right-edge position; they do not collide
        // because the admin badge starts GONE and setShowAdmin re-anchors the level badge when it
        // is shown.
        adminViewLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        adminView.setId(R.id.chat_member_user_adminview_id);
        adminView.setVisibility(View.GONE);
        addView(adminView, adminViewLayout);
        // levelView
        int levelViewHeight = DisplayUtils.dpToPx(10);
        RelativeLayout.LayoutParams levelViewLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, levelViewHeight);
        levelViewLayout.leftMargin = DisplayUtils.dpToPx(4);
        levelViewLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        levelViewLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        levelView = new LevelBadgeView(getContext());
        levelView.setId(R.id.user_name_levelview_id);
        addView(levelView, levelViewLayout);
        //vipView
        RelativeLayout.LayoutParams vipViewLayout = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(16));
        vipViewLayout.leftMargin = DisplayUtils.dpToPx(4);
        // The VIP icon is anchored by the level badge's id, so that id must stay set for this rule
        // to resolve.
        vipViewLayout.addRule(RelativeLayout.LEFT_OF, R.id.user_name_levelview_id);
        vipViewLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        vipView = new ImageView(getContext());
        vipView.setId(R.id.user_name_vip_view_id);
        addView(vipView, vipViewLayout);
        // nameView left of the vip icon
        RelativeLayout.LayoutParams nameLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLayout.leftMargin = 0;
        // The name itself has no margin; the 4dp gap comes from the VIP icon's left margin.
        nameLayout.addRule(RelativeLayout.LEFT_OF, R.id.user_name_vip_view_id);
        nameLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(nameView, nameLayout);
    }

    public final void setTextStyle(CATypefaceUtils.Font font, int textSize) {
        // Uses the same sp unit as the constructor, so textSize is in scaled pixels.
        nameView.setTextSize(2, textSize);
        nameView.setTypeface(CATypefaceUtils.a(font));
    }

    public void setAlignment(int alignment) {
        nameView.setTextAlignment(alignment);
    }

    public void setExp(int exp) {
        levelView.setExp(exp);
    }

    public void setHideLevel(boolean hide) {
        if (hide) {
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
        }
    }

    public void setShowAdmin(boolean showAdmin) {
        // The level badge's existing layout params are changed in place, so the level badge must
        // already have been added as a child before this is called.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) levelView.getLayoutParams();
        if (showAdmin) {
            adminView.setVisibility(View.VISIBLE);
            // The right-edge rule is removed before LEFT_OF is added, so the level badge keeps a
            // single horizontal anchor; the else branch does the reverse.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.chat_member_user_adminview_id);
        } else {
            adminView.setVisibility(View.GONE);
            layoutParams.removeRule(RelativeLayout.LEFT_OF);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
    }

    public void setText(String text) {
        nameView.setText(text);
    }

    public void setTextColor(int color) {
        nameView.setTextColor(color);
    }

    /**
     * Worked sizes: Profile gives a 12dp level badge with font 10 and a 43 by 24 dp large VIP
     * image, and ProfileNone uses the same sizes with the non-VIP image. None hides the VIP icon
     * and keeps a 10dp level badge with font 8. Work, Other and null all fall through to the last
     * branch, which shows the 16dp small VIP icon.
     */
    public void setVipIconType(CAVipIconType vipIconType) {
        levelView.setVipIconType(vipIconType);
        // resize level and vip views for the icon type
        {
            int levelViewHeight = DisplayUtils.dpToPx(10);
            int vipViewWidth = DisplayUtils.dpToPx(16);
            int vipViewHeight = DisplayUtils.dpToPx(16);
            if (CATextStyleLabel.CAVipIconType.CAVipIconTypeNone == vipIconType) {
                vipView.setVisibility(View.GONE);
                levelView.setFontSize(8);
                // These reassign the same 16dp defaults as above; the hidden icon keeps a 16dp
                // size.
                vipViewWidth = DisplayUtils.dpToPx(16);
                vipViewHeight = DisplayUtils.dpToPx(16);
            } else if (CATextStyleLabel.CAVipIconType.CAVipIconTypeProfile == vipIconType) {
                vipView.setVisibility(View.VISIBLE);
                vipView.setImageResource(R.mipmap.system_icon_vip_large);
                levelView.setFontSize(10);
                levelViewHeight = DisplayUtils.dpToPx(12);
                vipViewWidth = DisplayUtils.dpToPx(43);
                vipViewHeight = DisplayUtils.dpToPx(24);

            } else if (CATextStyleLabel.CAVipIconType.CAVipIconTypeProfileNone == vipIconType) {
                vipView.setVisibility(View.VISIBLE);
                vipView.setImageResource(R.mipmap.system_icon_unvip_large);
                levelView.setFontSize(10);
                levelViewHeight = DisplayUtils.dpToPx(12);
                vipViewWidth = DisplayUtils.dpToPx(43);
                vipViewHeight = DisplayUtils.dpToPx(24);

            } else {
                vipView.setVisibility(View.VISIBLE);
                vipView.setImageResource(R.mipmap.system_icon_vip_16);
                levelView.setFontSize(8);
                vipViewWidth = DisplayUtils.dpToPx(16);
                vipViewHeight = DisplayUtils.dpToPx(16);
            }
            // Every branch ends here, so the sizes are written into the existing layout params for
            // each icon type.
            levelView.getLayoutParams().height = levelViewHeight;
            vipView.getLayoutParams().width = vipViewWidth;
            vipView.getLayoutParams().height = vipViewHeight;
        }
    }

    public enum CAVipIconType {
        @SerializedName("0")
        CAVipIconTypeNone,
        @SerializedName("1")
        CAVipIconTypeProfileNone,
        @SerializedName("2")
        CAVipIconTypeProfile,
        @SerializedName("3")
        CAVipIconTypeWork,
        @SerializedName("4")
        CAVipIconTypeOther,
    }

}
