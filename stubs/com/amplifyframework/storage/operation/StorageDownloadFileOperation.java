// Stand-in for Amplify's StorageDownloadFileOperation: a running download that can be cancelled.
package com.amplifyframework.storage.operation;

public abstract class StorageDownloadFileOperation<R> {
    private final R request;

    protected StorageDownloadFileOperation(R request) {
        this.request = request;
    }

    public final R getRequest() {
        return request;
    }

    public abstract void start();

    public abstract void cancel();
}
