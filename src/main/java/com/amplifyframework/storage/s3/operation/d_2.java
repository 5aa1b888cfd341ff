/*
 * Hands a failed storage operation's StorageException to the listener in a, which accept casts to
 * FileDownloader.DownloadListener, so any other type throws ClassCastException there.
 */
package com.amplifyframework.storage.s3.operation;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;

import app.publish.FileDownloader;

/**
 * Storage error handler; 1: a download failed, its listener gets the error.
 */
public final class d_2 implements Consumer<StorageException> {

    public final Object a;
    public final int b;

    public d_2(Object listener, int kind) {
        this.a = listener;
        this.b = kind;
    }

    @Override
    public final void accept(StorageException error) {
        ((FileDownloader.DownloadListener) this.a).onError(error);
    }
}
