package com.google.ar.sceneform.rendering;

import java.util.HashMap;
import java.util.function.Function;

/**
 * Makes the missing value of a map entry (for computeIfAbsent); 4: an empty map.
 */
public final class k_2 implements Function<Object, Object> {

    public final int a;

    public k_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object apply(Object key) {
        return new HashMap<>();
    }
}
