/*
 * Extends the rounded rectangle one radius above the view, so its top corners fall outside it and
 * only the bottom two show; at density 2.5, 8 dp rounds to 20 px.
 */
package app.ui2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// Only the bottom corners rounded, 8 dp
public final class CardBottomOutline extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        int radius = Math.round(8f * view.getResources().getDisplayMetrics().density);
        outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
    }
}
