// Stand-in for Play In-App Review's request of a review flow, run once the service is bound; as no service
// binds here (see playcore.BindServiceTask) it never runs, and the request fails.
package playreview;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewException;

public final class RequestReviewTask implements Runnable {
    public final ReviewServiceClient client;
    public final TaskCompletionSource source;
    public final TaskCompletionSource result;

    public RequestReviewTask(ReviewServiceClient client, TaskCompletionSource source, TaskCompletionSource result) {
        this.client = client;
        this.source = source;
        this.result = result;
    }

    @Override
    public void run() {
        result.trySetException(new ReviewException());
    }
}
