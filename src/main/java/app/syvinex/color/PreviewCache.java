/*
 * Holds preview data: two initially empty untyped maps, a PixelBuffer built from the given size,
 * and a bitmap left null by the constructor.
 */
package app.syvinex.color;

import android.graphics.Bitmap;
import android.util.Size;

import java.util.HashMap;

public final class PreviewCache {

    public final HashMap cacheByKey;
    public final HashMap cacheByIndex;
    public PixelBuffer layout;
    public Bitmap bitmap;

    public PreviewCache(Size layout) {
        this.cacheByKey = new HashMap();
        this.cacheByIndex = new HashMap();
        this.layout = new PixelBuffer(layout);
    }

}
