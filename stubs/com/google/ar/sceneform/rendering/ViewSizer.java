// Stand-in for Sceneform's com.google.ar.sceneform.rendering.ViewSizer: the size in meters a view takes in the scene.
package com.google.ar.sceneform.rendering;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;

public interface ViewSizer {
    Vector3 getSize(View view);
}
