/*
 * Returns a new empty HashSet for any String key, as the computeIfAbsent function for blocked-user
 * sets.
 */
package com.lanratix.craftmods.serializable;

import java.util.HashSet;
import java.util.function.Function;

public final class HashSetFactory implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        String str = (String) obj;
        return new HashSet<>();
    }
}
