// Stand-in for Sceneform's com.google.ar.sceneform.utilities.Preconditions.
package com.google.ar.sceneform.utilities;

/**
 * Returns the reference, or throws NullPointerException on null.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
