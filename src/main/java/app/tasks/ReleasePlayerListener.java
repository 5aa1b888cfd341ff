/*
 * Releases each MediaPlayer as soon as its playback completes, so that player cannot be reused
 * afterwards.
 */
package app.tasks;

import android.media.MediaPlayer;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer player) {
        player.release();
    }
}
