/*
 * Scales a view from 1x to 1.5x around the given pivot, carrying an integer tag.
 */
package app.loading;

import android.view.animation.ScaleAnimation;

public final class ScalePulseAnimation extends ScaleAnimation {
    public int tag;

    public ScalePulseAnimation(float px, float py) {
        super(1, 1.5f, 1, 1.5f, px, py);
    }

}
