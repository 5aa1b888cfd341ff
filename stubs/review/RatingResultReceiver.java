// Stand-in for Play In-App Review's result receiver: the review dialog's end completes the waiting task.
package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RatingResultReceiver extends ResultReceiver {
    private final TaskCompletionSource source;

    public RatingResultReceiver(Handler handler, TaskCompletionSource source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.trySetResult(null);
    }
}
