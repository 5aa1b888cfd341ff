/*
 * Lazily created singleton that calls PollingController.start when told the app is visible and
 * stops its polling when told it is hidden.
 */
package app.visibility;

import util.ImageLoader;

import ads.volume.ViewabilityCallback;
import ads.volume.VolumeObserver;

import kotlinx.coroutines.d0_2;

import polling.PollingController;

public final class ViewabilityManager implements ViewabilityCallback, ActivityLifecycleTracker.VisibilityListener {
    /**
     * Created on the first getInstance call with a fresh ImageLoader and d0_2 scope.
     */
    public static ViewabilityManager instance;
    public final ImageLoader clock;
    public final d0_2 scope;
    public VolumeObserver volumeObserver;
    public AdSessionRegistry sessions;

    public float threshold = 0.0f;
    public float deviceVolume;

    public ViewabilityManager(d0_2 scope, ImageLoader clock) {
        this.scope = scope;
        this.clock = clock;
    }

    public static ViewabilityManager getInstance() {
        if (instance == null) {
            ImageLoader clock = new ImageLoader();
            d0_2 scope = new d0_2();
            instance = new ViewabilityManager(scope, clock);
        }

        return instance;
    }

    @Override
    public final void onVisibilityChanged(boolean appVisibilityState) {
        if (appVisibilityState) {
            PollingController.INSTANCE.getClass();
            PollingController.start();
        } else {
            PollingController.INSTANCE.getClass();

            // Removing the pending pollRunnable callbacks stops polling, and nulling handler makes
            // a second hide call a no-op.
            if (PollingController.handler != null) {
                PollingController.handler.removeCallbacks(PollingController.pollRunnable);
                PollingController.handler = null;
            }
        }
    }
}
