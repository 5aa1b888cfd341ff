// Stand-in for Amplify's AWSS3StorageGetPresignedUrlOperation: the URL of a stored object is its file: URL.
package com.amplifyframework.storage.s3.operation;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageGetUrlResult;

import java.io.File;
import java.net.MalformedURLException;

public final class AWSS3StorageGetPresignedUrlOperation {
    private final String key;
    private final File stored;
    private final Consumer<StorageGetUrlResult> onSuccess;
    private final Consumer<StorageException> onError;

    public AWSS3StorageGetPresignedUrlOperation(String key, File stored, Consumer<StorageGetUrlResult> onSuccess,
            Consumer<StorageException> onError) {
        this.key = key;
        this.stored = stored;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public void start() {
        LocalTransfer.EXECUTOR.execute(() -> a(this));
    }

    // Answers the request, on a storage thread.
    public static void a(AWSS3StorageGetPresignedUrlOperation operation) {
        try {
            // Unlike an S3 presigned https URL, which expires, this file: URL does not expire, and
            // it is given even when no stored file exists.
            operation.onSuccess.accept(new StorageGetUrlResult(operation.stored.toURI().toURL()));
        } catch (MalformedURLException e) {
            operation.onError.accept(new StorageException("No URL for the key " + operation.key + ".", e,
                    "See the attached exception for more details."));
        }
    }
}
