/*
 * Sets status bar flags through the decor view's system UI visibility. prepareWindow adds
 * LAYOUT_STABLE; applyStatusBarMode then reads the flags back and sets or clears LAYOUT_FULLSCREEN
 * and LIGHT_STATUS_BAR while keeping every other bit. The isMiui and isFlyme arguments are passed
 * along but never read.
 */
package statusbar;

import android.view.View;
import android.view.Window;

import app.ui2.BaseActivity;

// The system's own status bar flags: the window's content laid out under a transparent bar, and dark icons on
// a light bar.
final class SystemBarHelper {
    private SystemBarHelper() {
    }

    static void prepareWindow(BaseActivity activity, boolean isMiui, boolean isFlyme) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    static void applyStatusBarMode(BaseActivity activity, boolean isMiui, boolean isFlyme, boolean transparentBar, boolean isLightStatusBar) {
        prepareWindow(activity, isMiui, isFlyme);
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // The flags are read after prepareWindow, so the stable flag it added is kept.
        int flags = decor.getSystemUiVisibility();
        if (transparentBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (isLightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
