// Stand-in for Sceneform's com.google.ar.sceneform.utilities.AndroidPreconditions.
package com.google.ar.sceneform.utilities;

import android.os.Build;

public final class AndroidPreconditions {
    private AndroidPreconditions() {
    }

    /** Sceneform needs Android N (API 24) or later. */
    public static void checkMinAndroidApiLevel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            throw new IllegalStateException("Sceneform requires Android N or later");
        }
    }
}
