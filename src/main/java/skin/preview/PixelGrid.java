/*
 * Copies a bitmap's ARGB pixels into a flat int array and maps a position to its index.
 */
package skin.preview;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Size;

import androidx.appcompat.widget.s0_2;

public final class PixelGrid {
    public final Size size;

    public final int[] pixels;

    public PixelGrid(Bitmap bm) {
        this.size = new Size(bm.getWidth(), bm.getHeight());
        this.pixels = new int[this.size.getWidth() * this.size.getHeight()];
        bm.getPixels(this.pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
    }

    /**
     * x is the row, checked against the height, and y is the column. The index is row-major, so
     * width 4 with (2, 3) gives 4·2+3 = 11. Out-of-range points are logged and return -1.
     */
    public final int indexOf(int x, int y) {
        if (x < 0 || y < 0 || x >= this.size.getHeight() || y >= this.size.getWidth()) {
            Log.e("core", s0_2.f("Point[", x, ":", y, "] out of bounds...."));
            return -1;
        }
        return (this.size.getWidth() * x) + y;
    }
}
