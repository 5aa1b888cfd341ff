// Stand-in for Amplify's AWSS3StorageDownloadFileOperation: copies a stored object into a local file.
package com.amplifyframework.storage.s3.operation;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageTransferProgress;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public final class AWSS3StorageDownloadFileOperation extends StorageDownloadFileOperation<String> {
    private final LocalTransfer transfer = new LocalTransfer();
    private final File stored;
    private final File local;
    private final Consumer<StorageTransferProgress> onProgress;
    private final Consumer<StorageDownloadFileResult> onSuccess;
    private final Consumer<StorageException> onError;

    // The request is the object's key.
    public AWSS3StorageDownloadFileOperation(String key, File stored, File local, Consumer<StorageTransferProgress> onProgress,
            Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        super(key);
        this.stored = stored;
        this.local = local;
        this.onProgress = onProgress;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void start() {
        LocalTransfer.EXECUTOR.execute(() -> d(this));
    }

    @Override
    public void cancel() {
        transfer.cancelled = true;
    }

    // The download itself, on a storage thread.
    public static void d(AWSS3StorageDownloadFileOperation operation) {
        // Unlike S3, where the key locates the object, here the key only names it in messages; the
        // bytes come from the stored file passed in.
        String key = operation.getRequest();
        if (!operation.stored.isFile()) {
            LocalTransfer.report(operation.onError, new StorageException("No object is stored under the key " + key + ".",
                    "Check that the key was uploaded before downloading it."));
            return;
        }
        boolean done;
        try (InputStream input = Files.newInputStream(operation.stored.toPath())) {
            done = operation.transfer.copy(input, operation.stored.length(), operation.local, operation.onProgress);
        } catch (IOException e) {
            LocalTransfer.report(operation.onError, new StorageException("Download of " + key + " failed.", e,
                    "See the attached exception for more details."));
            return;
        }
        if (done) {
            LocalTransfer.report(operation.onSuccess, new StorageDownloadFileResult(operation.local));
        }
    }
}
