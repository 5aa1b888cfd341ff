// Stand-in for Amplify's AWSS3StoragePlugin: the bucket is a folder on this machine, set by the system property
// "craftmods.storage.dir" (default: amplify-storage under the app's files dir); an object is the file
// <folder>/<access level>/<key>.
package com.amplifyframework.storage.s3;

import android.content.Context;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.core.plugin.Plugin;
import com.amplifyframework.storage.StorageAccessLevel;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.storage.s3.operation.AWSS3StorageDownloadFileOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageUploadFileOperation;

import java.io.File;

public final class AWSS3StoragePlugin implements Plugin {
    public static final String STORAGE_DIR_PROPERTY = "craftmods.storage.dir";

    private File root;

    @Override
    public String getPluginKey() {
        return "awsS3StoragePlugin";
    }

    @Override
    public void configure(Context context) {
        String dir = System.getProperty(STORAGE_DIR_PROPERTY);
        root = dir != null && !dir.isEmpty() ? new File(dir) : new File(context.getFilesDir(), "amplify-storage");
    }

    public boolean isConfigured() {
        return root != null;
    }

    public File objectFile(StorageAccessLevel accessLevel, String key) {
        return new File(new File(root(), accessLevel.getFolder()), key);
    }

    // the property is read on each use: a folder set after configure (a later app start in the same process) is used
    private File root() {
        String dir = System.getProperty(STORAGE_DIR_PROPERTY);
        return dir != null && !dir.isEmpty() ? new File(dir) : root;
    }

    public AWSS3StorageDownloadFileOperation downloadFile(String key, File local, StorageDownloadFileOptions options,
            Consumer<StorageTransferProgress> onProgress, Consumer<StorageDownloadFileResult> onSuccess,
            Consumer<StorageException> onError) {
        AWSS3StorageDownloadFileOperation operation = new AWSS3StorageDownloadFileOperation(key,
                objectFile(options.getAccessLevel(), key), local, onProgress, onSuccess, onError);
        operation.start();
        return operation;
    }

    /**
     * Amplify's uploadFile also takes upload options; here every upload goes to the public access
     * level and reports no progress.
     */
    public AWSS3StorageUploadFileOperation uploadFile(String key, File local, Consumer<StorageUploadFileResult> onSuccess,
            Consumer<StorageException> onError) {
        AWSS3StorageUploadFileOperation operation = new AWSS3StorageUploadFileOperation(key, local,
                objectFile(StorageAccessLevel.PUBLIC, key), null, onSuccess, onError);
        operation.start();
        return operation;
    }
}
