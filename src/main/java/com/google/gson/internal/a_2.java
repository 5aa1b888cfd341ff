package com.google.gson.internal;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import app.image.LocalPathModelLoader;

/**
 * The app's image loader factories for Glide; the loader is chosen by {@code a}.
 * 0: image paths and storage keys (anything that is not a web address) are read from storage.
 */
public final class a_2 implements ModelLoaderFactory<String, InputStream> {

    public final int a;

    public a_2(int kind) {
        this.a = kind;
    }

    @Override
    public final ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new LocalPathModelLoader();
    }

    @Override
    public final void teardown() {
    }
}
