package com.google.ar.sceneform.rendering;

import com.lanratix.craftmods.serializable.CAAchievementItem;

import java.util.HashSet;
import java.util.function.Function;

/**
 * Makes the missing value of a map entry (for computeIfAbsent); the kind of value is chosen by {@code a}.
 */
public final class b_2 implements Function<Object, Object> {

    public final int a;

    public b_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object apply(Object key) {
        if (this.a == 1) {
            return new CAAchievementItem();
        }
        // 2: a set of ids
        return new HashSet<>();
    }
}
