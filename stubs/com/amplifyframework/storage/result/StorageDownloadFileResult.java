// Stand-in for Amplify's StorageDownloadFileResult: the local file a download wrote.
package com.amplifyframework.storage.result;

import java.io.File;

public final class StorageDownloadFileResult {
    private final File file;

    public StorageDownloadFileResult(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
