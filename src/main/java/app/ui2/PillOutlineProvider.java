/*
 * Takes half the shorter side as the radius, so the ends come out round whether the view lies flat
 * or stands upright; 120 by 40 px gives 20.
 */
package app.ui2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Labels and buttons with fully round ends. */
public final class PillOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Math.min(view.getWidth(), view.getHeight()) / 2f);
    }
}
