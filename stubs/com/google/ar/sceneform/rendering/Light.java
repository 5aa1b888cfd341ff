// Stand-in for Sceneform's com.google.ar.sceneform.rendering.Light: holds the light's settings; lights nothing.
package com.google.ar.sceneform.rendering;

public class Light {
    public enum Type {
        POINT,
        DIRECTIONAL,
        SPOTLIGHT,
        FOCUSED_SPOTLIGHT
    }

    private final Type type;
    private final boolean shadowCastingEnabled;
    private Color color = new Color();
    private float intensity = 2500.0f;
    private float colorTemperature = 6500.0f;
    private float innerConeAngle = 0.5f;
    private float outerConeAngle = 0.6f;
    private float falloffRadius = 10.0f;

    private Light(Builder builder) {
        this.type = builder.type;
        this.shadowCastingEnabled = builder.shadowCastingEnabled;
    }

    public static Builder builder(Type type) {
        return new Builder(type);
    }

    public Type getType() {
        return type;
    }

    public boolean isShadowCastingEnabled() {
        return shadowCastingEnabled;
    }

    public void setColor(Color color) {
        this.color = new Color(color);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setColorTemperature(float temperature) {
        this.colorTemperature = temperature;
    }

    public void setInnerConeAngle(float angle) {
        this.innerConeAngle = angle;
    }

    public void setOuterConeAngle(float angle) {
        this.outerConeAngle = angle;
    }

    public void setFalloffRadius(float radius) {
        this.falloffRadius = radius;
    }

    /**
     * Only the type and shadow casting come from this builder; Sceneform's builder also takes
     * color, intensity, falloff and cone angles, which here keep these defaults until a setter
     * runs.
     */
    public static final class Builder {
        private final Type type;
        private boolean shadowCastingEnabled;

        private Builder(Type type) {
            this.type = type;
        }

        public Builder setShadowCastingEnabled(boolean enabled) {
            this.shadowCastingEnabled = enabled;
            return this;
        }

        public Light build() {
            return new Light(this);
        }
    }
}
