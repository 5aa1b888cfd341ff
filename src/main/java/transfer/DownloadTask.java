package transfer;

import app.callback2.FileCallback;

/** Gets, for each source file, the path of its result (null when it failed). */
public interface DownloadTask extends FileCallback {
    default void onFile(String source, String resultPath) { apply(source, resultPath); }
}
