// Stand-in for Sceneform's com.google.ar.sceneform.SceneView: a SurfaceView holding a Scene; it draws nothing.
package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.google.ar.core.exceptions.CameraNotAvailableException;

public class SceneView extends SurfaceView {
    private final Scene scene = new Scene(this);

    public SceneView(Context context) {
        super(context);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Scene getScene() {
        return scene;
    }

    /** Starts rendering in Sceneform; nothing to start here. */
    public void resume() throws CameraNotAvailableException {
    }

    /**
     * Empty here, unlike Sceneform, which stops rendering on pause.
     */
    public void pause() {
    }

    public void destroy() {
    }
}
