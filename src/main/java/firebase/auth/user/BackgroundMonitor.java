/*
 * Creates a TaskScheduler for the given app, then registers a BackgroundStateHandler with the
 * process-wide BackgroundDetector, so that a move to the background can cancel the scheduler's
 * pending task.
 */
package firebase.auth.user;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.internal.BackgroundDetector;

import b8.e_2;

public final class BackgroundMonitor {
    public final TaskScheduler taskScheduler;

    public BackgroundMonitor(e_2 firebaseApp) {
        firebaseApp.a();
        Context applicationContext = firebaseApp.a;
        TaskScheduler taskScheduler = new TaskScheduler(firebaseApp);
        this.taskScheduler = taskScheduler;
        // The cast requires the app's application context to be an Application; initialize must
        // run before getInstance is used to add the listener.
        BackgroundDetector.initialize((Application) applicationContext.getApplicationContext());
        BackgroundDetector.getInstance()
                .addListener(
                        new BackgroundStateHandler(this));
    }
}
