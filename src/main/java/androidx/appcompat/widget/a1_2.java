package androidx.appcompat.widget;

import android.view.View;

import com.lanratix.craftmods.chateditor.activity.ChatActivityListener;

import app.addon.view.AddonBehaviorView;

/**
 * Runs one of several deferred actions on the captured target; the action is chosen by {@code b}.
 */
public final class a1_2 implements Runnable {

    public final Object a;
    public final int b;

    public a1_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public final void run() {
        if (this.b == 25) {
            // A behavior was added at the end: the editor scrolls down to it.
            ((AddonBehaviorView) this.a).scrollView.fullScroll(View.FOCUS_DOWN);
            return;
        }
        // 27: the chat server is connected again; the room's messages are loaded anew.
        ((ChatActivityListener) this.a).outer.loadHistory(false);
    }
}
