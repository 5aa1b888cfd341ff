/*
 * Fits an oval to the view's current bounds on each call, so the clip is a true circle only when
 * the view is square.
 */
package app.ui2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Avatars: a circle. */
public final class AvatarOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
