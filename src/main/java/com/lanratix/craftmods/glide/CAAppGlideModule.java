/*
 * Glide app module, found through its @GlideModule annotation, that registers an extra loader for
 * String models yielding InputStream data when Glide builds its registry.
 */
package com.lanratix.craftmods.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

@GlideModule
public class CAAppGlideModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // Prepends a String -> InputStream loader and clears the cached loaders
        com.google.gson.internal.a_2 factory = new com.google.gson.internal.a_2(0);
        // prepend puts this factory ahead of Glide's default String loaders, so it is tried first
        // for every String model.
        registry.prepend(String.class, InputStream.class, factory);
    }
}
