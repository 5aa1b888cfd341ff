/*
 * Callback for an image crop result: a Uri plus four ints, or a failure.
 */
package app.callback;

import android.net.Uri;

public interface MediaCallback {
    void onImageCropped(Uri uri, int i, int i2, int i3, int i4);

    void onFailure(Throwable th);
}
