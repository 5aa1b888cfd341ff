package com.amplifyframework.auth;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.lanratix.craftmods.network.http.CACommunityServer;

/**
 * Storage error handler; 1: uploading a post's files failed, the post's callback gets the error.
 */
public final class b_2 implements Consumer<StorageException> {

    public final Object a;
    public final int b;

    public b_2(Object callback, int kind) {
        this.a = callback;
        this.b = kind;
    }

    @Override
    public final void accept(StorageException error) {
        ((CACommunityServer.CommunityCallback) this.a).onError(error);
    }
}
