/*
 * Scales a 6 dp radius by the display density each time the outline is asked for; at density 2.0
 * the list's corners are 12 px.
 */
package app.ui.recipe;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// Rounded corners of 6 dp
public final class BlockListOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        float radius = 6f * view.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
