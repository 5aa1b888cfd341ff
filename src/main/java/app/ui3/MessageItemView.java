/*
 * Lays out one notification card in a message list. The avatar sits on the left, a column in the
 * middle holds the unread dot, nickname, time and content text, and a framed work cover sits on
 * the right. The constructor builds the whole view tree once. setCommunityMessage fills in images
 * and text from a message and then calls refreshView. The base class also calls refreshView when a
 * read broadcast arrives, to update the unread dot and the content text.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityMessage;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import addon.paths.StoragePaths;
import image.ImageLoader;
import util.DisplayUtils;
import widget.CircleView;
import app.ui2.AvatarOutlineProvider;

public final class MessageItemView extends MessageItemBase {

    public MessageItemView(Context context) {
        super(context);

        // 1. 卡片整体
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The card spans the parent minus 10dp on each side, with 10dp above each card to separate
        // rows, and it is at least 62dp tall.
        layoutParams.leftMargin = DisplayUtils.dpToPx(10);
        layoutParams.rightMargin = DisplayUtils.dpToPx(10);
        layoutParams.topMargin = DisplayUtils.dpToPx(10);
        setLayoutParams(layoutParams);
        setMinimumHeight(DisplayUtils.dpToPx(62));
        setClipToOutline(true);
        // Clips the card and its children to the shape from the outline provider.
        setOutlineProvider(new MessageCardOutlineProvider());
        setBackgroundColor(getContext().getColor(R.color.bg_card));

        // 2. 头像
        avatarView = new ImageView(getContext());
        avatarView.setAdjustViewBounds(true);
        // FIT_XY stretches the avatar to fill the fixed 40dp square, ignoring the image's aspect
        // ratio.
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        avatarView.setClipToOutline(true);
        avatarView.setOutlineProvider(new AvatarOutlineProvider());
        RelativeLayout.LayoutParams avatarViewParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(40), DisplayUtils.dpToPx(40));
        avatarViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        avatarViewParams.leftMargin = DisplayUtils.dpToPx(12);
        avatarViewParams.topMargin = DisplayUtils.dpToPx(10);
        addView(avatarView, avatarViewParams);

        // 3. 通知内容
        LinearLayout detailViewLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams masterLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left margin of 64dp is the 12dp avatar margin, plus the 40dp avatar, plus a 12dp
        // gap. The right margin of 78dp is 10dp, plus the 58dp cover, plus a 10dp gap. So the text
        // never overlaps either image.
        masterLayoutParams.leftMargin = DisplayUtils.dpToPx(64);
        masterLayoutParams.rightMargin = DisplayUtils.dpToPx(78);
        masterLayoutParams.topMargin = DisplayUtils.dpToPx(10);
        masterLayoutParams.bottomMargin = DisplayUtils.dpToPx(12);
        detailViewLayout.setOrientation(LinearLayout.VERTICAL);
        addView(detailViewLayout, masterLayoutParams);

        // 4. 标题
        LinearLayout titleViewLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(20));
        titleViewLayout.setOrientation(LinearLayout.HORIZONTAL);
        detailViewLayout.addView(titleViewLayout, titleViewLayoutParams);

        // 4.1 未读状态
        unreadDot = new CircleView(getContext());
        unreadDot.setCircleColor(getContext().getColor(R.color.system_orange));
        CircleView circleView = unreadDot;
        // Fill mode is set both on the dot's flag and on its paint, then invalidate makes the next
        // draw a solid circle.
        circleView.filled = true;
        Paint paint = circleView.paint;
        paint.setStyle(Paint.Style.FILL);
        circleView.invalidate();
        LinearLayout.LayoutParams circleViewLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8));
        // The 8dp dot is centered vertically in the 20dp row, with 4dp of space before the
        // nickname.
        circleViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        circleViewLayoutParams.rightMargin = DisplayUtils.dpToPx(4);
        titleViewLayout.addView(unreadDot, circleViewLayoutParams);

        // 4.2 昵称
        nicknameView = new TextView(getContext());
        nicknameView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nicknameView.setTextColor(getContext().getColor(R.color.text_b1));
        nicknameView.setGravity(Gravity.TOP);
        nicknameView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        LinearLayout.LayoutParams nicknameViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nicknameViewParams.gravity = Gravity.TOP;
        titleViewLayout.addView(nicknameView, nicknameViewParams);

        // 4.3 日期
        timeView = new TextView(getContext());
        timeView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setTextColor(getContext().getColor(R.color.text_b2));
        timeView.setGravity(Gravity.TOP);
        timeView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        LinearLayout.LayoutParams timeViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timeViewParams.gravity = Gravity.TOP;
        // The time follows the nickname in the same row, after a 4dp gap.
        timeViewParams.leftMargin = DisplayUtils.dpToPx(4);
        titleViewLayout.addView(timeView, timeViewParams);

        // 5. 内容
        contentView = new TextView(getContext());
        contentView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(getContext().getColor(R.color.text_b1));
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        // Content may wrap over several lines; the card grows with it because its height wraps
        // content.
        contentView.setSingleLine(false);
        LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailViewLayout.addView(contentView, contentViewParams);

        // 6. 作品封面
        RelativeLayout imageViewCover = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams thumbLayoutParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(58), DisplayUtils.dpToPx(42));
        thumbLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        thumbLayoutParams.topMargin = DisplayUtils.dpToPx(10);
        thumbLayoutParams.rightMargin = DisplayUtils.dpToPx(10);
        imageViewCover.setClipToOutline(true);
        imageViewCover.setOutlineProvider(new CoverFrameOutlineProvider());
        imageViewCover.setBackgroundColor(getContext().getColor(R.color.system_white));
        addView(imageViewCover, thumbLayoutParams);

        RelativeLayout imageViewCoverShader = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(52), DisplayUtils.dpToPx(36));
        layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageViewCoverShader.setClipToOutline(true);
        imageViewCoverShader.setOutlineProvider(new CoverOutlineProvider());
        // This dark background shows wherever the cover image does not cover the inner box,
        // including before any image loads.
        imageViewCoverShader.setBackgroundColor(getContext().getColor(R.color.bg_materialdeep));
        imageViewCover.addView(imageViewCoverShader, layout);

        coverView = new ImageView(getContext());
        coverView.setAdjustViewBounds(true);
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams coverViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        coverViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageViewCoverShader.addView(coverView, coverViewParams);
    }

    @Override // app.ui3.MessageItemBase
    public final void refreshView() {
        CircleView circleView = this.unreadDot;
        if (circleView != null) {
            CACommunityMessage cACommunityMessage = this.message;
            // A missing message counts as read, so the dot is hidden.
            if (cACommunityMessage == null || cACommunityMessage.looked) {
                circleView.setVisibility(View.GONE);
            } else {
                circleView.setVisibility(View.VISIBLE);
            }
        }
        TextView textView = this.contentView;
        if (textView != null) {
            textView.setText(this.message.contentText());
        }
    }

    @Override // app.ui3.MessageItemBase
    public void setCommunityMessage(CACommunityMessage cACommunityMessage) {
        // The message is stored first so that refreshView below sees it.
        super.setCommunityMessage(cACommunityMessage);
        // A null message only replaces the stored reference; the views keep the content they
        // already show.
        if (cACommunityMessage == null) {
            return;
        }
        String nickname;
        CACommunityUser cACommunityUser = cACommunityMessage.user;
        // The avatar and the cover load only when a thumbnail path exists. Otherwise the view
        // keeps whatever image it had, even if the card previously showed another message.
        if (cACommunityUser != null && cACommunityUser.thumbnail != null) {
            // The stored thumbnail path is converted into a full URL before loading.
            ImageLoader.with(getContext()).load(StoragePaths.fullUrl(cACommunityMessage.user.thumbnail)).into(this.avatarView);
        }
        cACommunityUser = cACommunityMessage.user;
        if (cACommunityUser != null && (nickname = cACommunityUser.nickname) != null) {
            this.nicknameView.setText(nickname);
        }
        CACommunityWork cACommunityWork = cACommunityMessage.work;
        if (cACommunityWork != null && cACommunityWork.thumbnail != null) {
            ImageLoader.with(getContext()).load(StoragePaths.fullUrl(cACommunityMessage.work.thumbnail)).into(this.coverView);
        }
        // The time text is always set, unlike the optional fields above.
        this.timeView.setText(cACommunityMessage.timeText());
        // Redraws the unread dot and the content text for the new message.
        refreshView();
    }
}
