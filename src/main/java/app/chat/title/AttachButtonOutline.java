/*
 * Gives the view an oval outline filling its bounds, which is a circle when width equals height.
 */
package app.chat.title;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class AttachButtonOutline extends ViewOutlineProvider {
    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
