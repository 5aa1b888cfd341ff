/*
 * Forwards a retry tap on the send-status indicator to the audio view's resend; AudioMessageView's
 * constructor attaches it to its indicator.
 */
package app.chat.ui;

import com.lanratix.craftmods.chateditor.activity.indicatorview.CAChatMessageIndictorView;

public final class IndicatorRetryListener implements CAChatMessageIndictorView.RetryListener {
    public final AudioMessageView audioView;

    public IndicatorRetryListener(AudioMessageView audioMessageView) {
        this.audioView = audioMessageView;
    }

    @Override
    public final void onRetry() {
        this.audioView.resend();
    }
}
