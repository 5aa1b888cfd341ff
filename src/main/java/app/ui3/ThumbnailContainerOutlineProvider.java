/*
 * Outlines the container as a rounded rectangle over its bounds; with outline clipping on, its
 * content's corners are rounded too.
 */
package app.ui3;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// Rounded corners of 8 dp for the thumbnail container
public final class ThumbnailContainerOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        // 8 × 2.0 = 16 px.
        float radius = 8f * view.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
