/*
 * Gives a view a rounded-rectangle outline covering its full size, with 10 dp corners converted to
 * pixels.
 */
package blockeditor;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import util.DisplayUtils;

public final class CardBodyOutlineProvider extends ViewOutlineProvider {
    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPx(10.0f));
    }
}
