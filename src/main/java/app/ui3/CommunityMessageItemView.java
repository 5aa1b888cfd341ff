package app.ui3;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import image.ImageLoader;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityMessage;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;
import widget.CircleView;
import addon.paths.StoragePaths;
import app.ui2.AvatarOutlineProvider;
import app.thanks.CrystalOutlineProvider;

/**
 * One row in the community message list. The left box shows the crystal icon and amount, the
 * middle shows the unread dot, avatar, nickname, time and text, and the right box shows the work
 * cover.
 */
public final class CommunityMessageItemView extends MessageItemBase {
    public CommunityMessageItemView(Context context) {
        super(context);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The row fills the width and grows with its
        // text, and never gets shorter than the 72.8dp minimum set below.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.leftMargin = DisplayUtils.dpToPx(10f);
        lp.rightMargin = DisplayUtils.dpToPx(10f);
        lp.topMargin = DisplayUtils.dpToPx(10f);
        setLayoutParams(lp);
        setMinimumHeight(DisplayUtils.dpToPx(72.8f));
        // Clipping keeps the card background and all children inside the RowOutlineProvider shape.
        setClipToOutline(true);
        setOutlineProvider(new RowOutlineProvider());
        setBackgroundColor(getContext().getColor(R.color.bg_card));

        this.container = new RelativeLayout(getContext());
        // The left box is 65.6 x 52.8dp. The icon, the amount title and the collected mark are all
        // stacked inside it.
        RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(65.6f), DisplayUtils.dpToPx(52.8f));
        containerLayout.addRule(ALIGN_PARENT_LEFT);
        containerLayout.leftMargin = DisplayUtils.dpToPx(12f);
        containerLayout.topMargin = DisplayUtils.dpToPx(10f);
        addView(this.container, containerLayout);

        this.iconView = new ImageView(getContext());
        this.iconView.setAdjustViewBounds(true);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams iconViewLayout = new LayoutParams(-1, -1);
        iconViewLayout.addRule(CENTER_IN_PARENT);
        this.container.addView(this.iconView, iconViewLayout);

        this.thumbView = new ImageView(getContext());
        this.thumbView.setAdjustViewBounds(true);
        this.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        // This mark stays hidden until refreshView finds the message already read.
        this.thumbView.setImageResource(R.mipmap.dailyreward_item_cell_sub_collected);
        this.thumbView.setVisibility(GONE);
        RelativeLayout.LayoutParams thumbViewLayout = new LayoutParams(-2, -2);
        thumbViewLayout.addRule(ALIGN_PARENT_RIGHT);
        thumbViewLayout.addRule(ALIGN_PARENT_BOTTOM);
        this.container.addView(this.thumbView, thumbViewLayout);

        this.titleView = new TextView(getContext());
        this.titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2ExtraBold));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        this.titleView.setTextColor(getContext().getColor(R.color.text_w1));
        this.titleView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        RelativeLayout.LayoutParams titleViewLayout = new LayoutParams(-2, -2);
        titleViewLayout.addRule(CENTER_HORIZONTAL);
        // The amount is centred horizontally 27dp down, over the lower half of the full-size icon.
        titleViewLayout.topMargin = DisplayUtils.dpToPx(27f);
        this.container.addView(this.titleView, titleViewLayout);

        LinearLayout titleContainer = new LinearLayout(getContext());
        LayoutParams textContainerLayout = new LayoutParams(-1, -2);
        // These margins keep the text column clear of both side boxes. On the left, 12 + 65.6 =
        // 77.6dp fits under 90dp. On the right, 10 + 58 = 68dp fits under 78dp.
        textContainerLayout.leftMargin = DisplayUtils.dpToPx(90f);
        textContainerLayout.rightMargin = DisplayUtils.dpToPx(78f);
        textContainerLayout.topMargin = DisplayUtils.dpToPx(10f);
        textContainerLayout.bottomMargin = DisplayUtils.dpToPx(12f);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        addView(titleContainer, textContainerLayout);

        LinearLayout userBoard = new LinearLayout(getContext());
        // The user line has a fixed 20dp height, so a larger nickname font gets clipped rather
        // than pushing the content down.
        LinearLayout.LayoutParams userInfoLayout = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(20f));
        userBoard.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.addView(userBoard, userInfoLayout);

        // unread dot
        this.unreadDot = new CircleView(getContext());
        this.unreadDot.setCircleColor(getContext().getColor(R.color.system_orange));
        CircleView dot = this.unreadDot;
        // Both the flag and the paint style are set to fill, then invalidate redraws the dot as a
        // solid circle.
        dot.filled = true;
        dot.paint.setStyle(Paint.Style.FILL);
        dot.invalidate();
        LinearLayout.LayoutParams dotLayout = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(8f));
        dotLayout.gravity = Gravity.CENTER_VERTICAL;
        dotLayout.rightMargin = DisplayUtils.dpToPx(4f);
        userBoard.addView(this.unreadDot, dotLayout);

        this.avatarView = new ImageView(getContext());
        this.avatarView.setAdjustViewBounds(true);
        this.avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.avatarView.setClipToOutline(true);
        this.avatarView.setOutlineProvider(new AvatarOutlineProvider());
        LinearLayout.LayoutParams avatarViewLayout = new LinearLayout.LayoutParams(-2, -2);
        avatarViewLayout.rightMargin = DisplayUtils.dpToPx(6f);
        avatarViewLayout.gravity = Gravity.TOP;
        userBoard.addView(this.avatarView, avatarViewLayout);

        this.nicknameView = new TextView(getContext());
        this.nicknameView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        this.nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        this.nicknameView.setTextColor(getContext().getColor(R.color.text_b1));
        this.nicknameView.setGravity(Gravity.TOP);
        this.nicknameView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        LinearLayout.LayoutParams nicknameLayout = new LinearLayout.LayoutParams(-2, -2);
        nicknameLayout.gravity = Gravity.TOP;
        userBoard.addView(this.nicknameView, nicknameLayout);

        this.timeView = new TextView(getContext());
        this.timeView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        this.timeView.setTextColor(getContext().getColor(R.color.text_b2));
        this.timeView.setGravity(Gravity.TOP);
        this.timeView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        LinearLayout.LayoutParams timeLayout = new LinearLayout.LayoutParams(-2, -2);
        timeLayout.gravity = Gravity.TOP;
        timeLayout.leftMargin = DisplayUtils.dpToPx(4f);
        userBoard.addView(this.timeView, timeLayout);

        this.contentView = new TextView(getContext());
        this.contentView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        this.contentView.setTextColor(getContext().getColor(R.color.text_b1));
        this.contentView.setGravity(Gravity.CENTER_VERTICAL);
        this.contentView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        this.contentView.setSingleLine(false);
        LinearLayout.LayoutParams contentLayout = new LinearLayout.LayoutParams(-2, -2);
        titleContainer.addView(this.contentView, contentLayout);

        RelativeLayout containerR = new RelativeLayout(getContext());
        // The right box is 58 x 42dp and the cover box inside it is 52 x 36dp, centred. That
        // leaves a 3dp white border on every side: (58 - 52) / 2 = 3 and (42 - 36) / 2 = 3.
        RelativeLayout.LayoutParams containerRLayout = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(58f), DisplayUtils.dpToPx(42f));
        containerRLayout.addRule(ALIGN_PARENT_RIGHT);
        containerRLayout.topMargin = DisplayUtils.dpToPx(10f);
        containerRLayout.rightMargin = DisplayUtils.dpToPx(10f);
        containerR.setClipToOutline(true);
        containerR.setOutlineProvider(new CrystalOutlineProvider());
        containerR.setBackgroundColor(getContext().getColor(R.color.system_white));
        addView(containerR, containerRLayout);

        RelativeLayout coverContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams coverContainerLayout = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(52f), DisplayUtils.dpToPx(36f));
        coverContainerLayout.addRule(CENTER_IN_PARENT);
        coverContainer.setClipToOutline(true);
        coverContainer.setOutlineProvider(new ThumbOutlineProvider());
        coverContainer.setBackgroundColor(getContext().getColor(R.color.bg_materialdeep));
        containerR.addView(coverContainer, coverContainerLayout);

        this.coverView = new ImageView(getContext());
        this.coverView.setAdjustViewBounds(true);
        this.coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams coverViewLayout = new LayoutParams(-2, -2);
        coverViewLayout.addRule(CENTER_IN_PARENT);
        coverContainer.addView(this.coverView, coverViewLayout);
    }

    @Override
    public final void refreshView() {
        // A null message counts as read. A read row hides the dot, turns off enabled, dims the
        // left box to half alpha and shows the collected mark. The unread branch sets none of
        // these last two back.
        if (this.unreadDot != null) {
            boolean hasUnread = (this.message != null) && (!this.message.looked);
            if (hasUnread) {
                this.unreadDot.setVisibility(VISIBLE);
                setEnabled(true);
            } else {
                this.unreadDot.setVisibility(GONE);
                setEnabled(false);
                this.container.setAlpha(.5f);
                this.thumbView.setVisibility(VISIBLE);
            }
        }

        if (this.contentView != null) {
            this.contentView.setText(this.message.getContentText());
        }
    }

    @Override
    public void setCommunityMessage(CACommunityMessage message) {
        super.setCommunityMessage(message);
        if (message == null) {
            return;
        }

        // The avatar only loads when both the user and the thumbnail path exist. Otherwise the
        // previous image stays in place.
        if (message.user != null && message.user.thumbnail != null) {
            ImageLoader.with(getContext())
                    .load(StoragePaths.toFullPath(message.user.thumbnail))
                    .into(this.avatarView);
        }

        CACommunityUser user = message.user;
        if (user != null) {
            if (user.nickname != null) {
                this.nicknameView.setText(user.nickname);
            }
        }

        if (message.work != null && message.work.thumbnail != null) {
            ImageLoader.with(getContext())
                    .load(StoragePaths.toFullPath(message.work.thumbnail))
                    .into(this.coverView);
        }

        // System gift amounts go through toRealAmount before display. Every other type shows the
        // crystal field as stored, for example "x" + 5 gives "x5".
        if (message.type == CACommunityServer.CAMessageType.CAMessageTypeSystemGift) {
            int realNumber = CACrystalObject.toRealAmount(message.crystal);
            this.titleView.setText("x" + realNumber);
        } else {
            this.titleView.setText("x" + message.crystal);
        }
        // The icon is always the crystal drawable, whatever the message type.
        this.iconView.setImageResource(R.drawable.message_crystal);

        this.timeView.setText(message.getTimeText());

        // This runs last so the read state is applied after all fields are filled in.
        refreshView();
    }
}
