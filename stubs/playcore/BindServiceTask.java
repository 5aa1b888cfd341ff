// Stand-in for Play Core's task that binds the Play Store service and then runs a request on it. No Play Store
// is here to bind to, so the request fails as the SDK's does without one.
package playcore;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewException;

public final class BindServiceTask implements Runnable {
    public final ServiceConnectionManager manager;
    public final TaskCompletionSource source;
    public final Runnable request;

    public BindServiceTask(ServiceConnectionManager manager, TaskCompletionSource source, Runnable request) {
        this.manager = manager;
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        source.trySetException(new ReviewException());
    }
}
