package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import util.DisplayUtils;

public final class MessageBadgeCell extends RelativeLayout implements CABroadcast.ActionListener {
    public final int iconRes;
    public ImageView iconView;
    public TextView badgeView;
    public TextView labelView;

    public MessageBadgeCell(Context context, int iconRes, String str) {
        super(context);
        this.iconRes = iconRes;
        this.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(72f), DisplayUtils.dpToPx(50f)));
        this.iconView = new ImageView(this.getContext());
        this.iconView.setAdjustViewBounds(true);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.iconView.setImageResource(iconRes);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(24f), DisplayUtils.dpToPx(24f));
        layoutParams.addRule(14);
        layoutParams.topMargin = DisplayUtils.dpToPx(8f);
        this.addView(this.iconView, layoutParams);
        this.labelView = new TextView(this.getContext());
        this.labelView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.SafFix));
        this.labelView.setTextSize(2, 10f);
        this.labelView.setTextColor(this.getContext().getColor(R.color.text_w2));
        this.labelView.setGravity(17);
        this.labelView.setText(str);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.addRule(14);
        layoutParams2.topMargin = DisplayUtils.dpToPx(34f);
        this.addView(this.labelView, layoutParams2);
        
        if (iconRes != R.mipmap.bottombar_cell_icon_projects_24 && iconRes == R.mipmap.bottombar_cell_icon_chat_24) {
            this.badgeView = new TextView(this.getContext());
            this.badgeView.setBackgroundColor(this.getContext().getColor(R.color.system_orange));
            this.badgeView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            this.badgeView.setTextSize(2, 12f);
            this.badgeView.setTextColor(this.getContext().getColor(R.color.text_w1));
            this.badgeView.setTextAlignment(4);
            this.badgeView.setGravity(17);
            this.badgeView.setText("8");
            this.badgeView.setClipToOutline(true);
            this.badgeView.setOutlineProvider(new BadgeOutlineProvider());
            this.badgeView.setPadding(DisplayUtils.dpToPx(4f), -DisplayUtils.dpToPx(2f), DisplayUtils.dpToPx(4f), -DisplayUtils.dpToPx(2f));
            this.badgeView.setMinWidth(DisplayUtils.dpToPx(21f));
            RelativeLayout.LayoutParams myLayoutParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(14f));
            myLayoutParams.topMargin = DisplayUtils.dpToPx(4f);
            myLayoutParams.leftMargin = DisplayUtils.dpToPx(39f);
            this.addView(this.badgeView, myLayoutParams);
        }
        
        this.refreshBadge();
        this.tintDark();
    }

    public final void refreshBadge() {
        int count = 0;
        if (this.iconRes == R.mipmap.bottombar_cell_icon_projects_24) {
            count = CAUserWorksHolder.getInstance().comments
                    + CAUserWorksHolder.getInstance().likes
                    + CAUserWorksHolder.getInstance().atMes
                    + CAUserWorksHolder.getInstance().news
                    + CAUserWorksHolder.getInstance().follows;
        } else if (this.iconRes == R.mipmap.bottombar_cell_icon_chat_24) {
            count = CAUserWorksHolder.getInstance().comments
                    + CAUserWorksHolder.getInstance().likes
                    + CAUserWorksHolder.getInstance().atMes
                    + CAUserWorksHolder.getInstance().news
                    + CAUserWorksHolder.getInstance().chats;
        }
        if (this.badgeView != null) {
            this.badgeView.setVisibility(count <= 0 ? 8 : 0);
            this.badgeView.setText(d_2.F(count));
        }
    }
    
    public void tintLight() {
        if (this.labelView == null) {
            return;
        }
        if (this.iconView != null) {
            this.iconView.setColorFilter(this.getContext().getColor(R.color.text_w1));
        }
        this.labelView.setTextColor(this.getContext().getColor(R.color.text_w1));
    }
    
    public void tintDark() {
        if (this.labelView == null) {
            return;
        }
        if (this.iconView != null) {
            this.iconView.setColorFilter(this.getContext().getColor(R.color.bg_materialdeep));
        }
        this.labelView.setTextColor(this.getContext().getColor(R.color.bg_materialdeep));
    }
    
    public RelativeLayout.LayoutParams getMyViewLayout() {
        return (RelativeLayout.LayoutParams)this.getLayoutParams();
    }

    @Override
    public void onAction(CABroadcast.Action action, Context context, Intent intent) {
        if (CABroadcast.Action.MessagesUpdated == action) {
            this.refreshBadge();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.MessagesUpdated);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.MessagesUpdated);
    }
}
