/*
 * Smooth scroller that moves its target so the view's center meets the container's center,
 * ignoring the snap preference.
 */
package snap;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenterSnapHelper extends LinearSmoothScroller {
    @Override 
    public final int calculateDtToFit(int i, int i2, int i3, int i4, int i5) {
        // Container center minus view center: a view spanning 0..100 in a container spanning
        // 0..300 gives 150 - 50 = 100.
        return (((i4 - i3) / 2) + i3) - (((i2 - i) / 2) + i);
    }

    @Override 
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel, so one inch takes 100 ms at any density.
        return 100.0f / displayMetrics.densityDpi;
    }

    protected CenterSnapHelper(Context context) {
        super(context);
    }
}
