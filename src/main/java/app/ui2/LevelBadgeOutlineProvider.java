/*
 * Uses half the current height as the corner radius, so a 30 px tall badge gets 15 px corners and,
 * when wider than tall, semicircular ends.
 */
package app.ui2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// Ends rounded by half the height
public final class LevelBadgeOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2f);
    }
}
