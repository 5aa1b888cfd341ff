/*
 * A one-shot global layout listener that tells an AwareView its layout is ready, then stops
 * listening.
 */
package app.layout;

import android.view.ViewTreeObserver;

public final class LayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AwareView view;

    public LayoutRemover(AwareView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        AwareView view = this.view;
        // One-shot listener: detach before notifying the view
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.onLayoutReady();
    }

}
