/*
 * Media player callback that starts the preview's VideoView as soon as the player reports it is
 * prepared.
 */
package app.preview;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final CommunityPreviewView view;
    public VideoPreparedListener(CommunityPreviewView view) {
        this.view = view;
    }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.view.videoView.start();
    }
}
