/*
 * Starts an in-app review request and attaches one completion listener to its Task. A
 * ReviewManagerImpl is built around a ReviewServiceClient for the application context. If the
 * client has no connection manager, the Task fails at once with a ReviewException. Otherwise a
 * TaskCompletionSource is registered with the connection manager, the connection counter is
 * raised, and a bind task is posted to the manager's handler with the request. The same listener
 * gets the activity and manager on both paths.
 */
package app.review;

import android.content.Context;
import android.util.Log;

import aws.smithy.kotlin.runtime.client.b_2;

import com.applovin.exoplayer2.a.x_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;

import app.ui2.BaseActivity;

import playcore.BindServiceTask;
import playcore.PlayCoreLogger;
import playcore.ServiceConnectionManager;

import playreview.RequestReviewTask;
import playreview.ReviewManagerImpl;
import playreview.ReviewServiceClient;

public final class InAppReviewLauncher {

    public static void launch(BaseActivity activity) {

        Context appContext = activity.getApplicationContext();

        // Falls back to the activity itself when no application context is available.
        if (appContext == null) appContext = activity;

        ReviewManagerImpl reviewManager = new ReviewManagerImpl(new ReviewServiceClient(appContext));

        ReviewServiceClient client = reviewManager.client;
        PlayCoreLogger logger = ReviewServiceClient.LOGGER;
        logger.log("requestInAppReview (%s)", new Object[]{client.packageName});

        Task task;

        if (client.connectionManager == null) {
            // Play Store is missing or not the official app: fail the request
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.prefix,
                        "Play Store app is either not installed or not the official version", new Object[0]));
            }
            // The failed Task still reaches the listener added at the end, so failure goes down
            // the same completion path.
            task = Tasks.forException(new ReviewException());
        } else {
            TaskCompletionSource source = new TaskCompletionSource<>();
            ServiceConnectionManager manager = client.connectionManager;
            RequestReviewTask request = new RequestReviewTask(client, source, source);

            synchronized (manager.lock) {
                // The source is added to the manager's pending set under its lock, together with
                // its completion listener, so both happen as one step.
                manager.pendingSources.add(source);
                source.getTask().addOnCompleteListener(new b_2(manager, source));
            }

            synchronized (manager.lock) {
                // getAndIncrement returns the count before raising it, so a value above 0 means an
                // earlier request already counted a connection. That case only logs; the count
                // still goes up either way.
                if (manager.connectionCount.getAndIncrement() > 0) {
                    PlayCoreLogger managerLogger = manager.logger;
                    if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                        Log.d("PlayCore", PlayCoreLogger.format(managerLogger.prefix,
                                "Already connected to the service.", new Object[0]));
                    }
                }
            }

            // Binding and the review request run on the manager's handler thread, and this method
            // returns without waiting for them.
            manager.getHandler().post(new BindServiceTask(manager, source, request));
            task = source.getTask();
        }

        task.addOnCompleteListener(new x_2(12, reviewManager, activity));
    }
}
