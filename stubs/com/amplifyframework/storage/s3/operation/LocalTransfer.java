// Part of the Amplify storage replacement (no SDK counterpart): copies bytes between a local file or stream and
// the storage folder on background threads, reporting progress; a cancelled transfer stops and reports nothing.
package com.amplifyframework.storage.s3.operation;

import android.os.Handler;
import android.os.Looper;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.result.StorageTransferProgress;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class LocalTransfer {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "amplify-storage");
        thread.setDaemon(true);
        return thread;
    });

    volatile boolean cancelled;

    // Amplify's transfer listener reports progress and results on the main thread
    static <T> void report(Consumer<T> consumer, T value) {
        if (consumer != null) {
            new Handler(Looper.getMainLooper()).post(() -> consumer.accept(value));
        }
    }

    // Writes the stream into target through a temporary file beside it; false when the transfer was cancelled.
    boolean copy(InputStream input, long totalBytes, File target, Consumer<StorageTransferProgress> onProgress)
            throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        File partial = new File(parent, target.getName() + ".part");
        long done = 0;
        try (OutputStream output = Files.newOutputStream(partial.toPath())) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                if (cancelled) {
                    break;
                }
                output.write(buffer, 0, read);
                done += read;
                report(onProgress, new StorageTransferProgress(done, totalBytes));
            }
        }
        if (cancelled) {
            Files.deleteIfExists(partial.toPath());
            return false;
        }
        Files.move(partial.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }
}
