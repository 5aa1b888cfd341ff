/*
 * Success handler for one upload in a sequence: it starts the upload at the next index, or reports
 * success once the last file is done.
 */
package app.publish;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.lanratix.craftmods.network.http.CACommunityServer;

import java.util.ArrayList;

public final class UploadNextConsumer implements Consumer {
    public final CACommunityServer.CommunityCallback callback;
    public final int index;
    public final ArrayList keys;
    public final ArrayList paths;

    /**
     * keys and paths are passed on to every consumer of one sequence and must stay unchanged while
     * it runs.
     */
    public UploadNextConsumer(int index, CACommunityServer.CommunityCallback communityCallback, ArrayList keys, ArrayList paths) {
        this.index = index;
        this.keys = keys;
        this.callback = communityCallback;
        this.paths = paths;
    }

    @Override // com.amplifyframework.core.Consumer
    public final void accept(Object result) {
        StorageUploadFileResult uploadResult = (StorageUploadFileResult) result;
        int index = this.index;
        ArrayList keys = this.keys;
        CACommunityServer.CommunityCallback communityCallback = this.callback;
        // Files are uploaded one after another; success is reported after the last one.
        if (index < keys.size() - 1) {
            PostUploader.uploadFileAt(this.index + 1, communityCallback, keys, this.paths);
        } else {
            communityCallback.onSuccess();
        }
    }
}
