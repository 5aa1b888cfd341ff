/*
 * Holds a pixel buffer allocated at the given size, plus a bitmap field that the constructor
 * leaves null.
 */
package media.thumbnail;

import android.graphics.Bitmap;
import android.util.Size;

import app.syvinex.color.PixelBuffer;

public final class ThumbnailFrame {
   public Bitmap bitmap;
   public PixelBuffer frame;

   public ThumbnailFrame(Size size) {
      this.frame = new PixelBuffer(size);
   }
}
