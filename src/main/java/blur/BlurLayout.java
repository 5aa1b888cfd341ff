package blur;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

/**
 * A layer that shows what lies behind it, blurred, under a tinting overlay color. Its controller keeps
 * the picture of the root view behind it; without one (before Android 12) only the overlay is drawn.
 */
public class BlurLayout extends FrameLayout {
    public int overlayColor = 0xB3000000;
    public PreDrawController controller;

    public BlurLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        this.controller = new PreDrawController(this, null, this.overlayColor, null);
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.controller.capturing) {
            // the root is being drawn into the blur's own picture: leave this layer out of it
            return;
        }
        this.controller.drawBackground(canvas);
        super.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.controller.destroy();
    }
}
