package app.toggle;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// Rounded ends: the radius is half the shorter side
public final class ThumbOutline extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        float radius = Math.min(view.getWidth(), view.getHeight()) / 2f;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
