/*
 * Amplify success callback for one file download: it logs the name and thread id, increments a
 * shared success counter and counts down the shared latch, so a waiter can compare the number of
 * successes with the number of files.
 */
package app.download;

import android.util.Log;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.result.StorageDownloadFileResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadSuccessListener implements Consumer {
    public final String name;
    public final CountDownLatch latch;
    public final AtomicInteger counter;

    public DownloadSuccessListener(String name, CountDownLatch latch, AtomicInteger counter) {
        this.name = name;
        this.latch = latch;
        this.counter = counter;
    }
    @Override
    public void accept(Object value) {
        // The result is cast but not otherwise read; the file is identified only by the name
        // passed in at construction.
        StorageDownloadFileResult result = (StorageDownloadFileResult) value;
        Log.i(TemplateRegistry.TAG, "[TID=" + android.os.Process.myTid() + "] File downloaded: " + this.name);
        // counted before the latch opens: the waiting thread compares the count when it wakes
        counter.incrementAndGet();
        this.latch.countDown();
    }
}
