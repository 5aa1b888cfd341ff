package ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Round ends: the corner radius is half the short side. */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Math.min(view.getWidth(), view.getHeight()) / 2f);
    }
}
