/*
 * Before each frame, the registered pre-draw listener calls refresh, which draws the root into a
 * quarter-size bitmap and invalidates the layer. The layer's draw then calls drawBackground to
 * paint that bitmap enlarged under the overlay. BlurLayout reads capturing to skip itself during
 * the capture, and destroy must run on detach to unregister the listener.
 */
package blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a blur layer's picture up to date: before each frame it draws the root view, at a quarter of
 * its size, into a bitmap the layer shows stretched under its overlay; the algorithm blurs it.
 */
public final class PreDrawController {
    public static final float SCALE = 0.25f;

    public final BlurLayout blurView;
    public final ViewGroup root;
    public final int overlayColor;
    public final NativeBlurAlgorithm algorithm;
    /**
     * True only while refresh draws the root. BlurLayout.draw returns early during that time, and
     * refresh does not start again inside it.
     */
    public boolean capturing;
    private Bitmap picture;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] rootLocation = new int[2];
    private final int[] viewLocation = new int[2];
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        refresh();
        return true;
    };

    public PreDrawController(BlurLayout blurView, ViewGroup root, int overlayColor, NativeBlurAlgorithm algorithm) {
        this.blurView = blurView;
        this.root = root;
        this.overlayColor = overlayColor;
        this.algorithm = algorithm;
        // With a null root, no listener is added and no blur is applied, so the layer shows only
        // its overlay.
        if (root != null) {
            root.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
            if (algorithm != null) {
                algorithm.apply(blurView);
            }
        }
    }

    // Draws the root again into the picture, then has the layer redrawn
    public final void refresh() {
        if (this.root != null && this.root.getWidth() > 0 && this.root.getHeight() > 0 && !this.capturing) {
            // Example: a 1080 by 1920 root gives a 270 by 480 bitmap. The max keeps a very small
            // root at one pixel at least.
            int width = Math.max(1, (int) (this.root.getWidth() * SCALE));
            int height = Math.max(1, (int) (this.root.getHeight() * SCALE));
            // The bitmap is reused unless the size changed, so a new one is not made every frame.
            if (this.picture == null || this.picture.getWidth() != width || this.picture.getHeight() != height) {
                this.picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(this.picture);
            canvas.scale(SCALE, SCALE);
            this.capturing = true;
            try {
                this.root.draw(canvas);
            } finally {
                // Cleared in finally so that a failing draw cannot leave the layer skipping itself
                // for good.
                this.capturing = false;
            }
        }
        this.blurView.invalidate();
    }

    final void drawBackground(Canvas canvas) {
        if (this.picture != null) {
            this.root.getLocationInWindow(this.rootLocation);
            this.blurView.getLocationInWindow(this.viewLocation);
            canvas.save();
            // Shifts by the root's position relative to the layer, so the part of the root behind
            // the layer lines up under it.
            canvas.translate(this.rootLocation[0] - this.viewLocation[0], this.rootLocation[1] - this.viewLocation[1]);
            canvas.scale(1.0f / SCALE, 1.0f / SCALE);
            canvas.drawBitmap(this.picture, 0.0f, 0.0f, this.paint);
            canvas.restore();
        }
        canvas.drawColor(this.overlayColor);
    }

    public final void destroy() {
        if (this.root != null) {
            this.root.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        }
        this.picture = null;
    }
}
