/*
 * Receives a two-element size result and applies it to the owning MediaDownloader through the
 * static applySize, together with the stored index.
 */
package app.callbacks;

import media.MediaDownloader;
import callback.ValueCallback;

public final class CoordinateCallback implements ValueCallback<int[]> {
    public final MediaDownloader owner;

    public final int index;

    public CoordinateCallback(MediaDownloader animator, int index) {
        this.owner = animator;
        this.index = index;
    }

    @Override
    public final void onResult(int[] coordinates) {
        // The array must hold at least two entries, or this throws ArrayIndexOutOfBoundsException.
        int x = coordinates[0];
        int z = coordinates[1];
        int index = this.index;
        MediaDownloader.applySize(this.owner, x, z, index);
    }
}
