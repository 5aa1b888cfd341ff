package download;

import java.io.File;

/**
 * Hears how one file's compression or download goes. Listeners name the success call
 * several ways: the caller calls onSuccess and it reaches whichever one a listener overrides.
 */
public interface DownloadCallback {
    default void onStart() {}

    default void onSuccess(File file, String source) { onFinished(file, source); }
    default void onFinished(File file, String source) { onFileDownloaded(file, source); }
    default void onFileDownloaded(File file, String source) { onDownloaded(file, source); }
    default void onDownloaded(File file, String source) { onFileReady(file, source); }
    default void onFileReady(File file, String source) {}

    default void onError(String source) {}
}
