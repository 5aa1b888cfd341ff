// Stand-in for Amplify's StorageCategory (Amplify.Storage): uploads and downloads go through the storage plugin,
// which keeps the objects in a folder on this machine.
package com.amplifyframework.storage;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.core.plugin.Plugin;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;
import com.amplifyframework.storage.s3.operation.AWSS3StorageUploadFileOperation;

import java.io.File;

public final class StorageCategory {
    private AWSS3StoragePlugin plugin;

    public void addPlugin(Plugin plugin) {
        // Plugins of other types are dropped here, while Amplify routes each plugin to its own
        // category.
        if (plugin instanceof AWSS3StoragePlugin) {
            this.plugin = (AWSS3StoragePlugin) plugin;
        }
    }

    public StorageDownloadFileOperation<?> downloadFile(String key, File local,
            Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return downloadFile(key, local, StorageDownloadFileOptions.defaultInstance(), null, onSuccess, onError);
    }

    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options,
            Consumer<StorageTransferProgress> onProgress, Consumer<StorageDownloadFileResult> onSuccess,
            Consumer<StorageException> onError) {
        return configuredPlugin().downloadFile(key, local, options, onProgress, onSuccess, onError);
    }

    public AWSS3StorageUploadFileOperation uploadFile(String key, File local,
            Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return configuredPlugin().uploadFile(key, local, onSuccess, onError);
    }

    private AWSS3StoragePlugin configuredPlugin() {
        if (plugin == null || !plugin.isConfigured()) {
            throw new IllegalStateException("Amplify Storage is not configured: add AWSS3StoragePlugin and call Amplify.configure first.");
        }
        return plugin;
    }
}
