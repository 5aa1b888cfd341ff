// Stand-in for Sceneform's com.google.ar.sceneform.rendering.Renderable: holds its render settings; draws nothing.
package com.google.ar.sceneform.rendering;

/**
 * Keeps only the shadow flags and render priority, with no mesh, materials or drawing behind them.
 */
public abstract class Renderable {
    private boolean shadowCaster = true;
    private boolean shadowReceiver = true;
    private int renderPriority = 4;

    public void setShadowCaster(boolean castsShadows) {
        this.shadowCaster = castsShadows;
    }

    public boolean isShadowCaster() {
        return shadowCaster;
    }

    public void setShadowReceiver(boolean receivesShadows) {
        this.shadowReceiver = receivesShadows;
    }

    public boolean isShadowReceiver() {
        return shadowReceiver;
    }

    public void setRenderPriority(int renderPriority) {
        this.renderPriority = Math.min(7, Math.max(0, renderPriority));
    }

    public int getRenderPriority() {
        return renderPriority;
    }
}
