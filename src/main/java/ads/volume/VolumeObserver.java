/*
 * Watches for content changes and recomputes the media-stream volume as a ratio from 0 to 1. When
 * the ratio differs from the last one, it pushes the new value to every active ad session.
 * onChange stores the new ratio in volume before calling notifyVolumeChanged. That method reads
 * the field, writes it to the ViewabilityManager, and calls setDeviceVolume through each session's
 * script bridge.
 */
package ads.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.iab.omid.library.vungle.publisher.AdSessionStatePublisher;

import util.ImageLoader;
import adsession.AdSessionHolder;
import app.visibility.AdScriptBridge;
import app.visibility.AdSessionRegistry;
import app.visibility.ViewabilityManager;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final ImageLoader imageLoader;
    public final ViewabilityCallback volumeTarget;
    public float volume;

    public VolumeObserver(Handler handler, Context context, ImageLoader imageLoader, ViewabilityManager volumeTarget) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.imageLoader = imageLoader;
        this.volumeTarget = volumeTarget;
    }

    /**
     * @return float value between 0 and 1 representing current media volume
     */
    public final float getVolumeRatio() {
        // Example: a level of 7 with a maximum of 15 gives 7 / 15 ≈ 0.467. A zero level or a zero
        // maximum leaves the ratio at 0, which also avoids dividing by zero.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        float volumeRatio = 0;

        if (max > 0 && volume > 0) {
            volumeRatio = (float) volume / max;
            if (volumeRatio > 1) {
                volumeRatio = 1;
            }
        }

        return volumeRatio;
    }

    public final void notifyVolumeChanged() {
        float newVolume = volume;

        // The constructor only accepts a ViewabilityManager, so this cast holds for any instance
        // built through it.
        ViewabilityManager manager = (ViewabilityManager) volumeTarget;
        manager.deviceVolume = newVolume;
        // The session registry is filled in lazily with the shared instance before it is iterated.
        if (manager.sessions == null) {
            manager.sessions = AdSessionRegistry.INSTANCE;
        }

        for (AdSessionHolder session : manager.sessions.getActiveSessions()) {
            AdSessionStatePublisher publisher = session.statePublisher;
            AdScriptBridge.INSTANCE.callFunction(publisher.h(), "setDeviceVolume", newVolume);
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = getVolumeRatio();
        // Only a changed ratio is forwarded. The field must be updated first, because
        // notifyVolumeChanged reads volume rather than taking a parameter.
        if (newVolume != volume) {
            volume = newVolume;
            notifyVolumeChanged();
        }
    }
}
