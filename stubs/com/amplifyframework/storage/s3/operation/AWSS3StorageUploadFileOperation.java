// Stand-in for Amplify's AWSS3StorageUploadFileOperation: copies a local file into the storage folder.
package com.amplifyframework.storage.s3.operation;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public final class AWSS3StorageUploadFileOperation {
    private final LocalTransfer transfer = new LocalTransfer();
    private final String key;
    private final File local;
    private final File stored;
    private final Consumer<StorageTransferProgress> onProgress;
    private final Consumer<StorageUploadFileResult> onSuccess;
    private final Consumer<StorageException> onError;

    public AWSS3StorageUploadFileOperation(String key, File local, File stored, Consumer<StorageTransferProgress> onProgress,
            Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        this.key = key;
        this.local = local;
        this.stored = stored;
        this.onProgress = onProgress;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public void start() {
        LocalTransfer.EXECUTOR.execute(() -> e(this));
    }

    public void cancel() {
        a(this);
    }

    // Stops the transfer: nothing more is written and no result is reported.
    public static void a(AWSS3StorageUploadFileOperation operation) {
        operation.transfer.cancelled = true;
    }

    // The upload itself, on a storage thread.
    public static void e(AWSS3StorageUploadFileOperation operation) {
        boolean done;
        try (InputStream input = Files.newInputStream(operation.local.toPath())) {
            // Unlike S3, the key does not place the upload; it only fills the result and messages,
            // and the bytes go to the stored file passed in.
            done = operation.transfer.copy(input, operation.local.length(), operation.stored, operation.onProgress);
        } catch (IOException e) {
            LocalTransfer.report(operation.onError, new StorageException("Upload of " + operation.key + " failed.", e,
                    "Check that the local file exists and can be read."));
            return;
        }
        if (done) {
            LocalTransfer.report(operation.onSuccess, new StorageUploadFileResult(operation.key));
        }
    }
}
