package com.google.ar.sceneform.rendering;

import com.lanratix.craftmods.serializable.CAAchievementItem;

import java.util.HashSet;
import java.util.function.Function;

/**
 * Makes the missing value of a map entry (for computeIfAbsent); the kind of value is chosen by {@code a}.
 */
public final class b_2<K, V> implements Function<K, V> {

    public final int a;

    public b_2(int kind) {
        this.a = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final V apply(K key) {
        if (this.a == 1) {
            return (V) new CAAchievementItem();
        }
        // 2: a set of ids
        return (V) new HashSet<>();
    }
}
