/*
 * Estimates the soft keyboard's height on each layout pass by comparing the view's height with the
 * window's visible frame, and stores the result on the activity.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import util.DisplayUtils;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseActivity activity;
    public final Window window;
    public final View view;

    public KeyboardHeightListener(BaseActivity activity, Window window, View view) {
        this.activity = activity;
        this.window = window;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        this.window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // Part of the view not covered by the visible frame: for example, a 2000 px view with a
        // 1200 px visible frame gives 800.
        int keyboardHeight = this.view.getHeight() - (rect.bottom - rect.top);

        // Get Status bar height
        int statusBarHeight = DisplayUtils.getStatusBarHeight(this.activity);

        // The first measurement becomes a baseline in pendingHeight. Later readings are taken
        // relative to it, with the status bar height added back: baseline 100, reading 900 and
        // status bar 60 give 860. A first reading of 0 leaves the baseline unset, so the next
        // reading is treated as the baseline again.
        if (this.activity.pendingHeight == 0) {
            BaseActivity baseActivity = this.activity;
            baseActivity.pendingHeight = keyboardHeight;
        } else {
            int newKeyboardHeight = keyboardHeight - this.activity.pendingHeight + statusBarHeight;

            // Only a changed height is stored and logged, so repeated layout passes at the same
            // height do nothing.
            if (newKeyboardHeight != this.activity.keyboardHeight) {
                this.activity.keyboardHeight = newKeyboardHeight;
                this.activity.logKeyboardHeight(newKeyboardHeight);
            }
        }

    }
}
