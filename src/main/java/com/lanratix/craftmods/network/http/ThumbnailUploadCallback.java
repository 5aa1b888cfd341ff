/*
 * Turns a finished thumbnail download into an upload: the downloaded file is decoded into a bitmap
 * and sent to the server under the model's thumbnail id. Download errors and upload results go to
 * the same callback, and progress is ignored.
 */
package com.lanratix.craftmods.network.http;

import android.graphics.BitmapFactory;

import com.lanratix.craftmods.network.http.CACommunityServer.CommunityCallback;
import com.lanratix.craftmods.serializable.CAThumbnailModel;

import app.publish.FileDownloader;

import java.nio.file.Path;

import app.ui2.EditProfileCallback;

public final class ThumbnailUploadCallback implements FileDownloader.DownloadListener {
    public final CommunityCallback callback;
    public final CAThumbnailModel thumbnailModel;
    public final CACommunityServer server;

    public ThumbnailUploadCallback(CACommunityServer server, CAThumbnailModel model, EditProfileCallback callback) {
        this.server = server;
        this.thumbnailModel = model;
        this.callback = callback;
    }

    @Override
    public final void onProgress(double progress) {

    }

    @Override
    public final void onError(Exception e) {
        callback.onError(e);
    }

    @Override
    public final void onDownloaded(Path path) {
        // decodeFile returns null when the file cannot be decoded, and that value is passed on to
        // uploadThumbnail unchanged.
        var bitmap = BitmapFactory.decodeFile(path.toFile().getAbsolutePath());
        var thumbnailID = thumbnailModel.thumbnailID;
        server.uploadThumbnail(bitmap, thumbnailID, callback);
    }
}
