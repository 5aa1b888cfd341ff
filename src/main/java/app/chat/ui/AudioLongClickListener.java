/*
 * Long-press handler for the audio play view. It opens the owning view's menu for whatever message
 * that view holds at press time, and returns true to consume the event.
 */
package app.chat.ui;

import android.view.View;

public final class AudioLongClickListener implements View.OnLongClickListener {
    public final AudioMessageView audioView;

    public AudioLongClickListener(AudioMessageView audioMessageView) {
        this.audioView = audioMessageView;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.audioView.showMenu(this.audioView.chatMessage);
        return true;
    }
}
