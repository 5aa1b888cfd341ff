// Stand-in for Amplify's AWSS3StorageUploadInputStreamOperation: copies a stream into the storage folder.
package com.amplifyframework.storage.s3.operation;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class AWSS3StorageUploadInputStreamOperation {
    private final LocalTransfer transfer = new LocalTransfer();
    private final String key;
    private final InputStream input;
    private final File stored;
    private final Consumer<StorageTransferProgress> onProgress;
    private final Consumer<StorageUploadFileResult> onSuccess;
    private final Consumer<StorageException> onError;

    public AWSS3StorageUploadInputStreamOperation(String key, InputStream input, File stored,
            Consumer<StorageTransferProgress> onProgress, Consumer<StorageUploadFileResult> onSuccess,
            Consumer<StorageException> onError) {
        this.key = key;
        this.input = input;
        this.stored = stored;
        this.onProgress = onProgress;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public void start() {
        LocalTransfer.EXECUTOR.execute(() -> e(this));
    }

    public void cancel() {
        b(this);
    }

    // Stops the transfer: nothing more is written and no result is reported.
    public static void b(AWSS3StorageUploadInputStreamOperation operation) {
        operation.transfer.cancelled = true;
    }

    // The upload itself, on a storage thread; the stream's length is not known beforehand.
    public static void e(AWSS3StorageUploadInputStreamOperation operation) {
        boolean done;
        try (InputStream input = operation.input) {
            // Length -1 leaves the total size unknown to the copy. As in the file upload, the key
            // here only fills the result and messages.
            done = operation.transfer.copy(input, -1, operation.stored, operation.onProgress);
        } catch (IOException e) {
            LocalTransfer.report(operation.onError, new StorageException("Upload of " + operation.key + " failed.", e,
                    "See the attached exception for more details."));
            return;
        }
        if (done) {
            LocalTransfer.report(operation.onSuccess, new StorageUploadFileResult(operation.key));
        }
    }
}
