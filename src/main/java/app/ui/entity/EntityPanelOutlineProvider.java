/*
 * Gives a view an outline whose rounded top edge is pushed above the view, so only the bottom
 * corners appear rounded.
 */
package app.ui.entity;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// Only the bottom corners rounded, 8 dp
public final class EntityPanelOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        // 8 dp in pixels; at density 2.0 that is 16 px.
        int radius = Math.round(8f * view.getResources().getDisplayMetrics().density);
        outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
    }
}
