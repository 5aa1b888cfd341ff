/*
 * Singleton exposing one mutable, initially null Context field shared across the app.
 */
package app.visibility;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    public Context context;
}
