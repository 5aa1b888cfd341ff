package app.ui2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import util.DisplayUtils;

public final class ShareItemBottomOutlineProvider extends ViewOutlineProvider {
    @Override
    public final void getOutline(View view, Outline outline) {
        int radius = DisplayUtils.dpToPx(8.0f);
        // the corners above the view are cut off, so only the bottom ones are rounded
        outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
    }
}
