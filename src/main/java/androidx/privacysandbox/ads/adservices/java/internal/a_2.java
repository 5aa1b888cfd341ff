package androidx.privacysandbox.ads.adservices.java.internal;

import android.graphics.Bitmap;

import com.lanratix.craftmods.serializable.CASkinDecorateModel;

/**
 * The name the app's callers give {@link MultiCallback}: the same dispatcher, {@code kind} choosing the action;
 * {@link #a} is its decoration callback (8).
 */
public final class a_2 extends MultiCallback {

    public a_2(int kind, Object first, Object second) {
        super(kind, first, second);
    }

    public final void a(Bitmap bitmap, CASkinDecorateModel model) {
        onDecorateLoaded(bitmap, model);
    }
}
