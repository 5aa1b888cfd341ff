/*
 * Supplies each image's outline as a rectangle over its full bounds, with every corner rounded.
 */
package ui.imagepicker;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// Rounded corners of 10 dp for the image list
public final class ViewRoundRect extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        // 10 dp times this view's density, unrounded: 30 px at density 3.
        float radius = 10f * view.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
