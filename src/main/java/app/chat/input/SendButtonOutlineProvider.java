/*
 * Gives the view a pill outline, with a corner radius of half its height so the short ends are
 * semicircles.
 */
package app.chat.input;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class SendButtonOutlineProvider extends ViewOutlineProvider {
    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2.0f);
    }
}
