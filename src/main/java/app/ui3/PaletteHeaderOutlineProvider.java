package app.ui3;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// Top corners rounded by 12 dp for the palette header
public final class PaletteHeaderOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        float radius = 12f * view.getResources().getDisplayMetrics().density;
        // extend below the view so that only the top corners are rounded
        outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + radius), radius);
    }
}
