/*
 * Hands a failed storage operation's StorageException to the callback held in a; accept casts a to
 * CACommunityServer.CommunityCallback, so it must be one or delivery throws ClassCastException.
 */
package com.amplifyframework.storage.s3.operation;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.lanratix.craftmods.network.http.CACommunityServer;

/**
 * Storage error handler; 1: an upload failed, its callback gets the error.
 */
public final class c_2 implements Consumer<StorageException> {

    public final Object a;
    public final int b;

    public c_2(Object callback, int kind) {
        this.a = callback;
        this.b = kind;
    }

    @Override
    public final void accept(StorageException error) {
        ((CACommunityServer.CommunityCallback) this.a).onError(error);
    }
}
