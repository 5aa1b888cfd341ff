/*
 * Builds the chat row for an audio message: a play view sized by clip length, plus a send-status
 * indicator and an unread dot placed beside it on the side chosen by alignEnd. setChatMessage
 * binds the message, resizes the play view, toggles the dot and starts fetching the media file.
 * refreshStatus sets the indicator from the cache manager and the upload status. Listeners in this
 * package route long presses and indicator retries back into this view.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.chateditor.activity.indicatorview.CAChatMessageIndictorView;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.socketio.cache.CAChatCacheManager;
import com.lanratix.craftmods.serializable.CAChatMessage;

import util.DisplayUtils;

import app.itemeditor.ChatItemClickListener;
import app.publish.FileDownloader;

import ui.VoiceMessageCell;
import ui.RoundOutlineProvider;

public final class AudioMessageView extends ChatMessageItemView {
    public static final int DEFAULT_VALUE = 0;
    public VoiceMessageCell audioPlayView;
    public View unreadDot;

    public AudioMessageView(Context context, boolean alignEnd) {
        super(context, alignEnd);
        // The 94 dp starting width equals what setChatMessage computes for a zero duration. The 50
        // dp side margins leave room for the indicator and dot placed beside it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(94.0f), DisplayUtils.dpToPx(40.0f));
        layoutParams.leftMargin = DisplayUtils.dpToPx(50.0f);
        layoutParams.rightMargin = DisplayUtils.dpToPx(50.0f);
        // Rule 21 is ALIGN_PARENT_END and 20 is ALIGN_PARENT_START, so rows built with alignEnd
        // true sit at the end edge.
        if (this.alignEnd) {
            layoutParams.addRule(21);
        } else {
            layoutParams.addRule(20);
        }
        this.audioPlayView = new VoiceMessageCell(getContext(), this.alignEnd);
        // The id must be set before the indicator and dot rules below use it as their anchor.
        this.audioPlayView.setId(R.id.chat_audio_playview_id);
        this.contentLayout.addView(this.audioPlayView, layoutParams);
        this.audioPlayView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.a.k_2(this, 28));
        this.indicatorView = new CAChatMessageIndictorView(getContext());
        // Starts hidden (8 is GONE); refreshStatus decides when it shows.
        this.indicatorView.setVisibility(8);
        this.indicatorView.retryListener = new IndicatorRetryListener(this);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(30.0f), DisplayUtils.dpToPx(30.0f));
        layoutParams2.topMargin = DisplayUtils.dpToPx(10.0f);
        // Rules 0 and 1 are LEFT_OF and RIGHT_OF, so the indicator goes on the play view's inner
        // side. The negative margin pulls it back into the gap left by the play view's 50 dp
        // margin.
        if (this.alignEnd) {
            layoutParams2.addRule(0, R.id.chat_audio_playview_id);
            layoutParams2.rightMargin = DisplayUtils.dpToPx(-40.0f);
        } else {
            layoutParams2.addRule(1, R.id.chat_audio_playview_id);
            layoutParams2.leftMargin = DisplayUtils.dpToPx(-40.0f);
        }
        this.contentLayout.addView(this.indicatorView, layoutParams2);
        RelativeLayout.LayoutParams dotParams = o0_2.a(DisplayUtils.dpToPx(8.0f), DisplayUtils.dpToPx(8.0f), 15);
        if (this.alignEnd) {
            dotParams.rightMargin = DisplayUtils.dpToPx(-42.0f);
            dotParams.addRule(0, R.id.chat_audio_playview_id);
        } else {
            dotParams.leftMargin = DisplayUtils.dpToPx(-42.0f);
            dotParams.addRule(1, R.id.chat_audio_playview_id);
        }
        this.unreadDot = new View(getContext());
        // Clipping to the outline from RoundOutlineProvider gives the plain coloured view its
        // shape.
        this.unreadDot.setClipToOutline(true);
        this.unreadDot.setBackgroundColor(getContext().getColor(R.color.system_orange));
        this.unreadDot.setOutlineProvider(new RoundOutlineProvider());
        this.contentLayout.addView(this.unreadDot, dotParams);
        setOnClickListener(new ChatItemClickListener(this, 2));
        this.audioPlayView.setOnLongClickListener(new AudioLongClickListener(this));
    }

    @Override
    public void setChatMessage(CAChatMessage message) {
        // After the base binding, the width in dp is min((int)(duration / 60 * 126) + 94, 220). A
        // duration of 30 gives 63 + 94 = 157, and any duration of 60 or more reaches the 220 cap.
        super.setChatMessage(message);
        // Width grows with the clip length, capped at 220
        ((RelativeLayout.LayoutParams) this.audioPlayView.getLayoutParams()).width = DisplayUtils.dpToPx((float) Math.min((int) ((message.duration / 60.0d) * 126.0d) + 94, 220));
        this.audioPlayView.setChatMessage(message);
        // The unread dot shows only for other users' messages not yet looked at; 8 is GONE and 0
        // is VISIBLE.
        if (message.looked || CACommunityServer.INSTANCE.isSelf(message.user)) {
            this.unreadDot.setVisibility(8);
        } else {
            this.unreadDot.setVisibility(0);
        }
        // A null media file name skips the download. The callback is built with resetOnEnd false,
        // so finishing or failing the download triggers no status refresh here.
        String mediaFileName = this.chatMessage.getMediaFileName();
        if (mediaFileName != null) {
            FileDownloader.download(mediaFileName, new AudioPlayCallback(this, false));
        }
    }

    @Override
    public final void refreshStatus() {
        // Messages absent from the cache manager never show an indicator. Inside it, upload status
        // is checked before the time-based tests, so an uploading or failed message keeps that
        // state whatever isInPendingWindow or isStale return.
        if (CAChatCacheManager.getInstance().containsMessage(this.chatMessage)) {
            CAChatMessage.CAChatUploadStatus cAChatUploadStatus = this.chatMessage.uploadStatus;
            if (cAChatUploadStatus != null && CAChatMessage.CAChatUploadStatus.CAChatUploadStatusUploading == cAChatUploadStatus) {
                this.indicatorView.setVisibility(0);
                this.indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeSending);
            } else if (cAChatUploadStatus != null && CAChatMessage.CAChatUploadStatus.CAChatUploadStatusFail == cAChatUploadStatus) {
                this.indicatorView.setVisibility(0);
                this.indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeFail);
            } else if (this.chatMessage.isInPendingWindow()) {
                this.indicatorView.setVisibility(0);
                this.indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeSending);
            } else if (this.chatMessage.isStale()) {
                this.indicatorView.setVisibility(0);
                this.indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeFail);
            } else {
                this.indicatorView.setVisibility(8);
                this.indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeNone);
            }
        } else {
            this.indicatorView.setVisibility(8);
            this.indicatorView.setIndicatorType(CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeNone);
        }
    }
}
