// Stand-in for Sceneform's com.google.ar.sceneform.rendering.Color: an RGBA color in floats.
package com.google.ar.sceneform.rendering;

public class Color {
    public float r;
    public float g;
    public float b;
    public float a;

    public Color() {
        this(1.0f, 1.0f, 1.0f, 1.0f);
    }

    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public Color(Color color) {
        this(color.r, color.g, color.b, color.a);
    }
}
