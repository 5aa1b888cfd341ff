package com.google.ar.sceneform.rendering;

import java.util.HashMap;
import java.util.function.Function;

/**
 * Makes the missing value of a map entry (for computeIfAbsent); 4: an empty map.
 */
public final class k_2<K, V> implements Function<K, V> {

    public final int a;

    public k_2(int kind) {
        this.a = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final V apply(K key) {
        return (V) new HashMap<>();
    }
}
