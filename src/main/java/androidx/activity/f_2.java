/*
 * Adapts a ComponentActivity to Kotlin's Function0, so a callback can trigger its fully-drawn
 * report; invoke always returns null.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class f_2 implements Function0 {

    public final ComponentActivity a;

    public f_2(ComponentActivity activity) {
        this.a = activity;
    }

    @Override
    public final Object invoke() {
        // The activity reports itself fully drawn.
        this.a.reportFullyDrawn();
        return null;
    }
}
