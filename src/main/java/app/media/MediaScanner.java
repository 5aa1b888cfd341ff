/*
 * Asks the media scanner to index one file: the constructor connects at once, the connected
 * callback scans the path, and the completion callback disconnects. The connection is built on the
 * application context, not on the activity. A null or empty path skips the scan.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public final String mediaPath;
    public final MediaScannerConnection scanner;

    public MediaScanner(FragmentActivity activity, String mediaPath) {
        this.mediaPath = mediaPath;
        this.scanner = new MediaScannerConnection(activity.getApplicationContext(), this);
        this.scanner.connect();
    }

    @Override
    public final void onMediaScannerConnected() {
        String mediaPath = this.mediaPath;
        if (!TextUtils.isEmpty(mediaPath)) {
            scanner.scanFile(mediaPath, null);
        }
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        scanner.disconnect();
    }
}
