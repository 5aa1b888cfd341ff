package com.lanratix.craftmods.glide;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.c_2;

import f5.a_2;

import java.io.InputStream;

import w4.q_2;
import w4.s_2;

public class CAAppGlideModule extends a_2 {
    @Override
    public final void b(Context context, c_2 glide, Registry registry) {
        // Prepends a String -> InputStream loader and clears the cached loaders
        com.google.gson.internal.a_2 factory = new com.google.gson.internal.a_2(0);
        q_2 loaderRegistry = registry.a;
        synchronized (loaderRegistry) {
            s_2 loaderFactory = loaderRegistry.a;
            synchronized (loaderFactory) {
                loaderFactory.a.add(0, new s_2.b_2<>(String.class, InputStream.class, factory));
            }
            loaderRegistry.b.a.clear();
        }
    }
}
