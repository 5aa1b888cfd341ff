// Stand-in for Sceneform's com.google.ar.sceneform.rendering.ViewRenderable: an Android view placed in the
// scene, with its sizer and alignment. Nothing is drawn.
package com.google.ar.sceneform.rendering;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable extends Renderable {
    public enum VerticalAlignment {
        BOTTOM,
        CENTER,
        TOP
    }

    public enum HorizontalAlignment {
        LEFT,
        CENTER,
        RIGHT
    }

    private final View view;
    private final ViewSizer sizer;
    private final VerticalAlignment verticalAlignment;
    private final HorizontalAlignment horizontalAlignment;
    private boolean disposed;

    private ViewRenderable(Builder builder) {
        this.view = builder.view;
        this.sizer = builder.sizer;
        this.verticalAlignment = builder.verticalAlignment;
        this.horizontalAlignment = builder.horizontalAlignment;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Sceneform's deferred release of the renderable's resources. */
    public static void b(ViewRenderable renderable) {
        renderable.disposed = true;
    }

    public View getView() {
        return view;
    }

    public ViewSizer getSizer() {
        return sizer;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public HorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public static final class Builder {
        private View view;
        // Sceneform's default: 250 dp to a meter
        private ViewSizer sizer = v -> {
            float pixelsPerMeter = 250.0f * v.getResources().getDisplayMetrics().density;
            return new Vector3(v.getWidth() / pixelsPerMeter, v.getHeight() / pixelsPerMeter, 0.0f);
        };
        private VerticalAlignment verticalAlignment = VerticalAlignment.BOTTOM;
        private HorizontalAlignment horizontalAlignment = HorizontalAlignment.CENTER;

        private Builder() {
        }

        public Builder setView(android.content.Context context, View view) {
            // The context is not kept here, whereas Sceneform's builder keeps it for rendering the
            // view.
            this.view = view;
            return this;
        }

        public Builder setSizer(ViewSizer sizer) {
            this.sizer = sizer;
            return this;
        }

        public Builder setVerticalAlignment(VerticalAlignment alignment) {
            this.verticalAlignment = alignment;
            return this;
        }

        public Builder setHorizontalAlignment(HorizontalAlignment alignment) {
            this.horizontalAlignment = alignment;
            return this;
        }

        public CompletableFuture<ViewRenderable> build() {
            return CompletableFuture.completedFuture(new ViewRenderable(this));
        }
    }
}
