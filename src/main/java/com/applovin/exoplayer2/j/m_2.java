package com.applovin.exoplayer2.j;

import com.lanratix.craftmods.serializable.CAChatMessage;

import java.util.Comparator;

/**
 * Sort order; 2: chat messages by time, then by their unique id (the order they were sent in).
 */
public final class m_2 implements Comparator<Object> {

    public final int a;

    public m_2(int kind) {
        this.a = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        CAChatMessage a = (CAChatMessage) first;
        CAChatMessage b = (CAChatMessage) second;
        int byTime = Long.compare(a.timestamp, b.timestamp);
        return byTime != 0 ? byTime : Long.compare(a.messageUniqueID, b.messageUniqueID);
    }
}
