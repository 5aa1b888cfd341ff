/*
 * Chat row for text messages, built on the shared message row: a rounded bubble with link-aware
 * text and a send-status indicator beside it. setChatMessage colors the bubble by sender, using
 * the primary color for the current user and the card color for others, then sets the display
 * text. refreshStatus picks the indicator state from the message's timing alone, with no cache or
 * upload checks. A long press on the bubble opens the action sheet, and the indicator's retry
 * calls resend.
 */
package app.chat.ui;

import android.content.Context;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.adview.o0_2;
import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.indicatorview.CAChatMessageIndictorView;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class ChatTextMessageView extends ChatMessageItemView {

    public RelativeLayout bubbleView;
    public TextView textView;

    public ChatTextMessageView(Context context, boolean alignEnd) {
        super(context, alignEnd);

        // bubble view
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 50dp side margins keep the bubble clear of the 40dp avatar and leave a 10dp gap.
        params.leftMargin = DisplayUtils.dpToPx(50);
        params.rightMargin = DisplayUtils.dpToPx(50);
        if (this.alignEnd) {
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
        }

        bubbleView = new RelativeLayout(getContext());
        contentLayout.addView(bubbleView, params);
        bubbleView.setBackgroundColor(getContext().getColor(R.color.bg_card));
        bubbleView.setClipToOutline(true);
        // This id anchors the indicator beside the bubble.
        bubbleView.setId(R.id.chat_text_bg_view_id);
        bubbleView.setOutlineProvider(new TextBubbleOutlineProvider());

        // text view
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text gets 10dp of padding on the sides and 8dp on top and bottom inside the bubble.
        params.setMargins(DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(8));

        textView = new TextView(this.getContext());
        textView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        textView.setTextColor(this.getContext().getColor(R.color.text_b1));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The 140dp cut matches the time text's cap in the base row, so long text wraps within
        // that width.
        textView.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(140));
        textView.setId(R.id.chat_text_view_id);

        // Mask 1 is Linkify.WEB_URLS, so only web addresses become clickable links, drawn in the
        // primary color.
        textView.setAutoLinkMask(1);
        textView.setLinkTextColor(getContext().getColor(R.color.system_primary));
        Linkify.addLinks(textView, 1);
        bubbleView.addView(textView, params);

        // click listener
        this.setOnClickListener(new k_2(this, 29));
        bubbleView.setOnLongClickListener(new ChatTextLongClickListener(this));

        // indicator view
        indicatorView = new CAChatMessageIndictorView(getContext());
        indicatorView.setVisibility(View.GONE);
        indicatorView.retryListener = new ChatTextIndicatorListener(this);

        int spacing = DisplayUtils.dpToPx(30);
        params = o0_2.a(spacing, spacing, RelativeLayout.CENTER_VERTICAL);
        if (alignEnd) {
            params.addRule(RelativeLayout.LEFT_OF, R.id.chat_text_bg_view_id);
            // LEFT_OF also subtracts the bubble's 50dp left margin, so -40dp leaves the indicator
            // 10dp to the left of the bubble.
            spacing = DisplayUtils.dpToPx(-40);
            params.rightMargin = spacing;
        } else {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_text_bg_view_id);
            // This is the mirror case: the bubble's 50dp right margin minus 40dp puts the
            // indicator 10dp to the right of the bubble.
            spacing = DisplayUtils.dpToPx(-40);
            params.leftMargin = spacing;
        }

        contentLayout.addView(indicatorView, params);
    }

    @Override
    public final void refreshStatus() {
        // A message in the pending window shows sending, and a stale one shows failed with retry.
        // Any other message hides the indicator.
        if (chatMessage.isInPendingWindow()) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeSending);
        } else if (chatMessage.isStale()) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeFail);
        } else {
            indicatorView.setVisibility(View.GONE);
            indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeNone);
        }
    }

    @Override
    public void setChatMessage(CAChatMessage message) {
        super.setChatMessage(message);

        // Both branches set both colors, so a reused row never keeps the previous sender's colors.
        if (CACommunityServer.instance.isCurrentUser(message.user)) {
            bubbleView.setBackgroundColor(getContext().getColor(R.color.system_primary));
            textView.setTextColor(getContext().getColor(R.color.text_w1));
        } else {
            bubbleView.setBackgroundColor(getContext().getColor(R.color.bg_card));
            textView.setTextColor(this.getContext().getColor(R.color.text_b1));
        }
        textView.setText(message.getDisplayText(getContext()));
    }
}
