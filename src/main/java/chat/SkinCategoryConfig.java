/*
 * Gives a view a rounded outline whose radius is half its shorter side, so a 200 × 40 view gets
 * radius 20 and semicircular ends.
 */
package chat;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** The search bar's outline: round ends. */
public final class SkinCategoryConfig extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Math.min(view.getWidth(), view.getHeight()) / 2f);
    }
}
