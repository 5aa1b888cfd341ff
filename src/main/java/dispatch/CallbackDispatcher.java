/*
 * Compresses the given sources by handing them to a new ImageCompressor built on the context, with
 * ignoreSize set to 100. The DownloadTask reaches the compressor only wrapped as a
 * FileDownloadCallback listener, so results come back through that wrapper.
 */
package dispatch;

import android.content.Context;

import java.util.ArrayList;

import app.chat.title.FileDownloadCallback;
import compress.ImageCompressor;
import engine.CompressEngine;
import transfer.DownloadTask;

// Compresses the images picked for a chat message (action 21) before they are sent
public final class CallbackDispatcher implements CompressEngine {
    public final Object target;
    public final int action;

    public CallbackDispatcher(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void startCompress(Context context, ArrayList sources, DownloadTask callback) {
        // A new builder per call, so separate calls share no compressor state.
        ImageCompressor.Builder builder = new ImageCompressor.Builder(context);
        builder.load(sources);
        builder.ignoreSize = 100;
        builder.listener = new FileDownloadCallback(callback);
        builder.launch();
    }
}
