/*
 * One Amplify callback type serves three roles chosen by kind, with payload cast to the matching
 * receiver. Kind 0 handles a storage failure during the registry's load, kind 1 forwards transfer
 * progress to a download listener, and any other kind reports a finished upload to a community
 * callback. A payload or value of the wrong type for its kind fails with ClassCastException.
 */
package app.download;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.lanratix.craftmods.network.http.CACommunityServer;

import app.publish.FileDownloader;

public final class StorageResultConsumer implements Consumer {
    public final Object payload;
    public final int kind;

    public StorageResultConsumer(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }
    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0 -> {
                var thiz = (TemplateRegistry) payload;
                StorageException error = (StorageException) value;
                error.printStackTrace();
                // Clearing the loading flag before releasing loadLock means whoever takes the lock
                // next already sees loading as false.
                thiz.setLoading(false);
                thiz.loadLock.unlock();
            }
            case 1 -> {
                var listener = (FileDownloader.DownloadListener) payload;
                StorageTransferProgress result = (StorageTransferProgress) value;
                listener.onProgress(result.getFractionCompleted());
            }
            default -> {
                var callback = (CACommunityServer.CommunityCallback) payload;
                StorageUploadFileResult result = (StorageUploadFileResult) value;
                callback.onUploaded();
            }
        }
    }
}
