package com.applovin.exoplayer2.j;

import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.Comparator;

/**
 * Sort orders; the order is chosen by {@code a}. 1: component types in their declared order; 2: free templates first.
 */
public final class l_2 implements Comparator<Object> {

    public final int a;

    public l_2(int kind) {
        this.a = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        if (this.a == 1) {
            return Integer.compare(((CAConstUtils.CAComponentsType) first).ordinal(), ((CAConstUtils.CAComponentsType) second).ordinal());
        }
        return Boolean.compare(((CATemplateModel) second).isFree(), ((CATemplateModel) first).isFree());
    }
}
