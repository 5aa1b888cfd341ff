/*
 * Keeps an isStarted flag from activity start and stop callbacks and reports its changes; the
 * other lifecycle callbacks do nothing. Reports go out only while isMonitoring is true, first to
 * onForegroundChanged and then to listener if one is set. Subclasses refine the foreground test
 * through hasFocusedWindow.
 */
package app.visibility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public boolean isStarted;
    public boolean isMonitoring;
    public VisibilityListener listener;

    public boolean hasFocusedWindow() {
        return false;
    }

    public void onForegroundChanged(boolean foreground) {
    }

    public final boolean isAppForeground() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        // A focused window from hasFocusedWindow counts as foreground even when importance is not
        // 100.
        return runningAppProcessInfo.importance == 100 || hasFocusedWindow();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Any start while the flag is false means foreground, with no process check; later starts
        // do nothing until a stop clears the flag.
        if (!this.isStarted) {
            this.isStarted = true;

            if (this.isMonitoring) {
                boolean foreground = true;
                this.onForegroundChanged(foreground);

                if (this.listener != null) {
                    this.listener.onVisibilityChanged(foreground);
                }
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // A stop may leave the app in front, so the state is recomputed and only an actual change
        // is reported.
        boolean foregroundResult = this.isAppForeground();

        if (this.isStarted != foregroundResult) {
            this.isStarted = foregroundResult;

            if (this.isMonitoring) {
                this.onForegroundChanged(foregroundResult);

                if (this.listener != null) {
                    this.listener.onVisibilityChanged(foregroundResult);
                }
            }
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
