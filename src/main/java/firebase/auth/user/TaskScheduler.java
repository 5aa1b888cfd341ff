package firebase.auth.user;

import android.os.Handler;
import android.os.HandlerThread;

import b8.e_2;

// The token refresher of a Firebase app: a handler on its own thread and the refresh task that BackgroundMonitor
// takes off it when the app goes to the background. The stand-in Firebase Auth signs no account in, so a refresh
// finds no token to renew.
public final class TaskScheduler {
    public final String appName;
    public final Handler handler;
    public final Runnable task;

    public TaskScheduler(e_2 firebaseApp) {
        this.appName = firebaseApp.b;
        HandlerThread thread = new HandlerThread("TokenRefresher", 10);
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.task = () -> {
        };
    }
}
