/*
 * Supplies a global layout listener that ignores every layout pass.
 */
package app.ui2;

import android.view.ViewTreeObserver;

public final class EmptyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public EmptyLayoutListener() {
    }

    @Override
    public final void onGlobalLayout() {
        // Intentionally does nothing.
    }
}
