// Stand-in for ARCore's com.google.ar.core.exceptions.CameraNotAvailableException (no ARCore here).
package com.google.ar.core.exceptions;

public class CameraNotAvailableException extends Exception {
    public CameraNotAvailableException() {
    }

    public CameraNotAvailableException(String message) {
        super(message);
    }
}
