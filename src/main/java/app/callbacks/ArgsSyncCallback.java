/*
 * Copies measured media dimensions into a MediaItem and forwards the item's resulting size to an
 * optional follow-up callback.
 */
package app.callbacks;

import callback.ValueCallback;

import media.MediaInfo;
import media.MediaItem;

public final class ArgsSyncCallback implements ValueCallback {
    public final MediaItem item;

    public final ValueCallback callback;

    public ArgsSyncCallback(MediaItem mediaItem, ValueCallback target) {
        this.item = mediaItem;
        this.callback = target;
    }

    @Override
    public final void onResult(Object data) {
        MediaInfo info = (MediaInfo) data;
        int width = info.width;
        MediaItem mediaItem = this.item;
        // Non-positive measurements are ignored, so a probe reporting width 0 keeps the item's
        // earlier width, and the forwarded pair is always the item's stored values.
        if (width > 0) {
            mediaItem.width = width;
        }
        int height = info.height;
        if (height > 0) {
            mediaItem.height = height;
        }
        ValueCallback target = this.callback;
        if (target != null) {
            target.onResult(new int[]{mediaItem.width, mediaItem.height});
        }
    }
}
