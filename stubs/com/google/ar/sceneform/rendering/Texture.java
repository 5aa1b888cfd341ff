// Stand-in for Sceneform's com.google.ar.sceneform.rendering.Texture: holds its bitmap, usage and sampler.
package com.google.ar.sceneform.rendering;

import android.graphics.Bitmap;

import java.util.concurrent.CompletableFuture;

public class Texture {
    public enum Usage {
        COLOR,
        NORMAL,
        DATA
    }

    private final Bitmap bitmap;
    private final Usage usage;
    private final Sampler sampler;

    /**
     * Only keeps the builder's values, whereas Sceneform turns the bitmap into a texture that the
     * renderer can draw.
     */
    private Texture(Builder builder) {
        this.bitmap = builder.bitmap;
        this.usage = builder.usage;
        this.sampler = builder.sampler;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Sampler getSampler() {
        return sampler;
    }

    public static final class Builder {
        private Bitmap bitmap;
        private Usage usage = Usage.COLOR;
        private Sampler sampler = Sampler.builder().build();

        private Builder() {
        }

        public Builder setSource(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setUsage(Usage usage) {
            this.usage = usage;
            return this;
        }

        public Builder setSampler(Sampler sampler) {
            this.sampler = sampler;
            return this;
        }

        /** Sceneform loads on a worker; the stand-in completes at once. */
        public CompletableFuture<Texture> build() {
            if (bitmap == null) {
                CompletableFuture<Texture> failed = new CompletableFuture<>();
                failed.completeExceptionally(new IllegalStateException("Texture source is null."));
                return failed;
            }
            return CompletableFuture.completedFuture(new Texture(this));
        }
    }

    public static class Sampler {
        public enum MinFilter {
            NEAREST,
            LINEAR,
            NEAREST_MIPMAP_NEAREST,
            LINEAR_MIPMAP_NEAREST,
            NEAREST_MIPMAP_LINEAR,
            LINEAR_MIPMAP_LINEAR
        }

        public enum MagFilter {
            NEAREST,
            LINEAR
        }

        public enum WrapMode {
            CLAMP_TO_EDGE,
            REPEAT,
            MIRRORED_REPEAT
        }

        private final MinFilter minFilter;
        private final MagFilter magFilter;
        private final WrapMode wrapMode;

        private Sampler(Builder builder) {
            this.minFilter = builder.minFilter;
            this.magFilter = builder.magFilter;
            this.wrapMode = builder.wrapMode;
        }

        public static Builder builder() {
            return new Builder();
        }

        public MinFilter getMinFilter() {
            return minFilter;
        }

        public MagFilter getMagFilter() {
            return magFilter;
        }

        public WrapMode getWrapMode() {
            return wrapMode;
        }

        public static final class Builder {
            private MinFilter minFilter = MinFilter.LINEAR_MIPMAP_LINEAR;
            private MagFilter magFilter = MagFilter.LINEAR;
            private WrapMode wrapMode = WrapMode.CLAMP_TO_EDGE;

            private Builder() {
            }

            public Builder setMinFilter(MinFilter minFilter) {
                this.minFilter = minFilter;
                return this;
            }

            public Builder setMagFilter(MagFilter magFilter) {
                this.magFilter = magFilter;
                return this;
            }

            public Builder setWrapMode(WrapMode wrapMode) {
                this.wrapMode = wrapMode;
                return this;
            }

            public Sampler build() {
                return new Sampler(this);
            }
        }
    }
}
