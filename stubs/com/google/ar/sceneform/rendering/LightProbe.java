// Stand-in for Sceneform's com.google.ar.sceneform.rendering.LightProbe (environment lighting); holds nothing.
package com.google.ar.sceneform.rendering;

public class LightProbe {
    private boolean disposed;

    /** Sceneform's deferred release of the probe's resources. */
    public static void a(LightProbe lightProbe) {
        lightProbe.dispose();
    }

    void dispose() {
        disposed = true;
    }
}
