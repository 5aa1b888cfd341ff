/*
 * Posted task that sets the skin renderer's model to the layer type passed as the second
 * constructor argument, then schedules a refresh of the skin activity after a 0.5 delay. The first
 * argument must be a ColoringTool; run() reads neither the kind nor the third argument.
 */
package androidx.emoji2.text;

import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.editor.util.ColoringTool;
import app.ui2.SkinActivityRefreshRunnable;
import util.MainThreadRunner;

/**
 * Runs one deferred action; 7: the skin's model shows the layers the texture was found to use.
 */
public final class g_2 implements Runnable {

    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public g_2(int kind, Object first, Object second, Object third) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final void run() {
        CASkinActivity activity = ((ColoringTool) this.b).activity;
        // The activity or its renderer may be gone by the time the task runs; then neither the
        // layer type nor the refresh happens.
        if (activity == null || activity.skinRenderer == null) {
            return;
        }
        activity.skinRenderer.getSkinModel().setSkinLayerType((CAConstUtils.CASkinLayerType) this.c);
        MainThreadRunner.postDelayed(new SkinActivityRefreshRunnable(activity, 1), 0.5f);
    }
}
