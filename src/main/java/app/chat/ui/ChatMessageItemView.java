/*
 * Base chat row shared by the text and image message views. It stacks a name label on top, then a
 * content row with the avatar on the start or end side, then an optional quoted message, then the
 * time. Subclasses add their bubble to contentLayout, create indicatorView and override
 * refreshStatus. While attached, the row listens for the send-status broadcast and calls
 * refreshStatus when it arrives. setChatMessage binds a message and rearranges the label and time
 * rows, and showNameLabel must be set before that call because it is read only there.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amplifyframework.devmenu.h_2;
import com.applovin.exoplayer2.a.CallbackDispatcher;
import com.applovin.exoplayer2.a.v_2;
import com.applovin.exoplayer2.a.w_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.chateditor.activity.indicatorview.CAChatMessageIndictorView;
import com.lanratix.craftmods.chateditor.activity.textstylelabel.CATextStyleLabel;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.ui3.ActionSheet;
import app.chat.room.ChatRoomManager;
import app.download.TemplateRegistry;
import app.ui2.BaseActivity;
import app.chat.dialog.ChatActivityBox;
import app.chat.dialog.ChatRoomActivityRef;
import app.chat.ChatReferenceView;
import aws.smithy.kotlin.runtime.http.engine.okhttp.a_2;
import ui.image.AvatarView;
import util.AppConstants;
import util.DisplayUtils;
import widget.BaseCardLayout;

public class ChatMessageItemView extends BaseCardLayout implements CABroadcast.ActionListener {

    /**
     * Stays null until setChatMessage runs. resend and showMenu read it, so they need it set
     * first.
     */
    public CAChatMessage chatMessage;
    public boolean showNameLabel;
    /**
     * True for rows on the end side. It mirrors the avatar, quote and time alignment, and
     * subclasses read it for their own layouts.
     */
    public final boolean alignEnd;

    public final RelativeLayout contentLayout;
    public final RelativeLayout labelContainer;
    public final TextView timeView;
    public final RelativeLayout timeContainer;
    public final CATextStyleLabel nameLabel;

    public AvatarView avatarView;
    public final ChatReferenceView referenceView;
    /**
     * Stays null in this class. Each subclass creates it and adds it to contentLayout.
     */
    public CAChatMessageIndictorView indicatorView;

    public ChatRoomActivityRef itemListener;
    public ChatActivityBox messageListener;

    public ChatMessageItemView(Context context, boolean alignEnd) {
        super(context);
        this.alignEnd = alignEnd;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);

        labelContainer = new RelativeLayout(this.getContext());
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtils.dpToPx(10);
        params.rightMargin = DisplayUtils.dpToPx(10);
        this.addView(labelContainer, params);

        nameLabel = new CATextStyleLabel(this.getContext());
        nameLabel.setTextStyle(CATypefaceUtils.Font.Baloo2SemiBold, 12);
        nameLabel.setTextColor(this.getContext().getColor(R.color.text_b2));
        // The content row is not placed below this 19dp label. Instead, setChatMessage gives it a
        // 21dp top margin when the label shows, which leaves a 2dp gap.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(19));
        params.leftMargin = DisplayUtils.dpToPx(50);
        params.rightMargin = DisplayUtils.dpToPx(50);
        labelContainer.addView(nameLabel, params);

        contentLayout = new RelativeLayout(this.getContext());
        // This id anchors the quote row and, for messages without a quote, the time row.
        contentLayout.setId(R.id.chat_content_layout_id);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtils.dpToPx(10);
        params.rightMargin = DisplayUtils.dpToPx(10);
        this.addView(contentLayout, params);

        int avatarWidth = DisplayUtils.dpToPx(40);
        params = new RelativeLayout.LayoutParams(avatarWidth, avatarWidth);
        if (alignEnd) {
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
        }

        avatarView = new AvatarView(this.getContext());
        avatarView.setBorderColor(this.getContext().getColor(R.color.bg_card));
        avatarView.setBorderWidth(2);
        contentLayout.addView(avatarView, params);

        referenceView = new ChatReferenceView(this.getContext());
        referenceView.setId(R.id.chat_reference_view_id);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 60dp equals the content row's 10dp margin plus the subclasses' 50dp bubble margin,
        // so the quote lines up with the bubble's edge.
        params.leftMargin = DisplayUtils.dpToPx(60);
        params.rightMargin = DisplayUtils.dpToPx(60);
        params.addRule(RelativeLayout.BELOW, R.id.chat_content_layout_id);
        params.topMargin = DisplayUtils.dpToPx(4);
        if (alignEnd) {
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        this.addView(referenceView, params);

        timeContainer = new RelativeLayout(this.getContext());
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtils.dpToPx(10);
        params.rightMargin = DisplayUtils.dpToPx(10);
        // This is only a starting anchor. setChatMessage re-points it at the quote or at the
        // content row for each message.
        params.addRule(RelativeLayout.BELOW, R.id.chat_reference_view_id);
        this.addView(timeContainer, params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtils.dpToPx(50);
        params.rightMargin = DisplayUtils.dpToPx(50);
        params.topMargin = DisplayUtils.dpToPx(2);
        timeView = new TextView(this.getContext());
        timeView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        timeView.setTextColor(this.getContext().getColor(R.color.text_b2));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setMaxWidth(DisplayUtils.getScreenWidth(this.getContext()) - DisplayUtils.dpToPx(140));
        timeContainer.addView(timeView, params);

        if (alignEnd) {
            this.timeView.setTextAlignment(TEXT_ALIGNMENT_VIEW_END);
        } else {
            this.timeView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        }
    }

    public void refreshStatus() {

    }

    /**
     * Only stale messages are resent, so a retry on any other message does nothing. ignoreDelay is
     * set and the timestamp is reset to now before ChatRoomManager gets the message. The indicator
     * is then redrawn from the updated state.
     */
    public final void resend() {
        if (chatMessage.isStale()) {
            chatMessage.ignoreDelay = true;
            int timeOffset = AppConstants.timeOffset;
            chatMessage.timestamp = System.currentTimeMillis();
            ChatRoomManager.INSTANCE.resendMessage(chatMessage);
            refreshStatus();
        }
    }

    /**
     * Items are added in a fixed order. Reply comes first, then copy for text-like messages with
     * non-empty content, then recall for the user's own recent messages, then report for other
     * users' messages, and delete last.
     */
    public final void showMenu(CAChatMessage message) {
        ActionSheet actionSheet = new ActionSheet(getContext());
        actionSheet.createDialog();

        String replyTitle = getContext().getString(R.string.reply);
        actionSheet.addItem(replyTitle, new CallbackDispatcher(9, this, message));

        if (message.isTextLike()) {
            if (chatMessage.getContent().length() > 0) {
                String title = getContext().getString(R.string.copy);
                actionSheet.addItem(title, new h_2(this, 17));
            }

        }

        {
            int timeOffset = AppConstants.timeOffset;
            // Math.abs also counts a timestamp ahead of the local clock by its distance. For
            // example, a 2-minute limit gives 2 × 60 × 1000 = 120000 ms, so a message sent 90 s
            // ago can be recalled and one sent 3 minutes ago cannot.
            long elapsed = Math.abs(System.currentTimeMillis() - message.timestamp);
            long withdrawTimeout = (long)(TemplateRegistry.instance.config.maximumMinutesToWithdrawChat * 60L * 1000L);
            if (elapsed < withdrawTimeout && CACommunityServer.instance.isCurrentUser(message.user)) {
                String title = getContext().getString(R.string.recall);
                actionSheet.addItem(title, new v_2(6, this, message));
            }

        }

        // Report appears only for messages from other users, so the user cannot report their own
        // messages.
        if (!CACommunityServer.instance.isCurrentUser(chatMessage.user)) {
            String title = getContext().getString(R.string.report);
            actionSheet.addItem(title, new w_2(this, 16));
        }

        String deleteTitle = getContext().getString(R.string.delete);
        actionSheet.addItem(deleteTitle, new a_2(9, this, message));
        actionSheet.showSheet();
    }

    /**
     * Hides the host activity's progress indicator. It does nothing when the view is not inside a
     * BaseActivity.
     */
    public final void notifyHostActivity() {
        if (this.getContext() instanceof BaseActivity) {
            ((BaseActivity) this.getContext()).hideProgress();
        }
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        if (CABroadcast.Action.CheckChatMessageSendStatus == action) {
            this.refreshStatus();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so a removed row stops getting send-status updates.
        // Detaching removes the same action.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.CheckChatMessageSendStatus);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.CheckChatMessageSendStatus);
    }

    public void setChatMessage(CAChatMessage message) {
        chatMessage = message;
        // The message's time string is shown as given, with no formatting here.
        timeView.setText(message.time);

        int exp = message.user.exp;
        nameLabel.setExp(exp);
        nameLabel.setVipIconType(message.user.vip ? CATextStyleLabel.CAVipIconType.CAVipIconTypeOther : CATextStyleLabel.CAVipIconType.CAVipIconTypeNone);
        nameLabel.setText(message.user.nickname);

        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        if (showNameLabel) {
            containerParams.topMargin = DisplayUtils.dpToPx(21);
            labelContainer.setVisibility(View.VISIBLE);
        } else {
            containerParams.topMargin = DisplayUtils.dpToPx(0);
            labelContainer.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) this.timeContainer.getLayoutParams();
        // addRule with the same BELOW verb replaces the earlier anchor, so a reused row switches
        // cleanly between the quote and no-quote layouts.
        if (message.referenceMessage != null) {
            timeParams.addRule(RelativeLayout.BELOW, R.id.chat_reference_view_id);
            referenceView.setVisibility(VISIBLE);
        } else {
            timeParams.addRule(RelativeLayout.BELOW, R.id.chat_content_layout_id);
            referenceView.setVisibility(GONE);
        }

        referenceView.setChatMessage(message.referenceMessage);
        avatarView.setCommunityUser(message.user);
    }
}
