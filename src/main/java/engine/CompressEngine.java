package engine;

import android.content.Context;

import java.util.ArrayList;

import transfer.DownloadTask;

// Compresses picked images; the callback gets each source with the path of its compressed copy
public interface CompressEngine {
    void startCompress(Context context, ArrayList sources, DownloadTask callback);
}
