/*
 * Lengthens the rectangle by one radius below the view so its bottom corners are cut off; at
 * density 3 the radius is 24 px and the rectangle runs to height + 24.
 */
package app.ui2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// Only the top corners rounded, 8 dp
public final class ItemTopOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        int radius = Math.round(8f * view.getResources().getDisplayMetrics().density);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
    }
}
