/*
 * Rounds all four corners by DisplayUtils.dpToPx(10f), a radius that does not change with the
 * view's size, and rebuilds the rectangle from that size on each call.
 */
package app.ui2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import util.DisplayUtils;

/** Cards and panels: corners of 10 dp. */
public final class CardOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPx(10f));
    }
}
