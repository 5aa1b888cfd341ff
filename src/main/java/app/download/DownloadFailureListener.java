/*
 * Amplify failure callback for one file download: it logs the file name with the calling thread
 * id, prints the storage error and counts down the shared latch.
 */
package app.download;

import android.util.Log;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;

import java.util.concurrent.CountDownLatch;

public final class DownloadFailureListener implements Consumer {
    public final String name;
    public final CountDownLatch latch;

    public DownloadFailureListener(String name, CountDownLatch latch) {
        this.name = name;
        this.latch = latch;
    }
    @Override
    public void accept(Object value) {
        StorageException error = (StorageException) value;
        Log.i(TemplateRegistry.TAG, "[TID=" + android.os.Process.myTid() + "] File failed: " + this.name);
        error.printStackTrace();
        // Counting down on failure as well as on success lets a thread waiting on the latch finish
        // even when some files fail.
        this.latch.countDown();
    }
}
