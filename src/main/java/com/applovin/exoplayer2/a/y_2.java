/*
 * Carries an event, two further arguments and a kind, and when invoked with a listener forwards
 * all four to `a_2.K` for kind 0 or to `a_2.M` for any other kind.
 */
package com.applovin.exoplayer2.a;

public final class y_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int a;
    public final b_2.a_2 b;
    public final com.applovin.exoplayer2.h.j_2 c;
    public final com.applovin.exoplayer2.h.m_2 d;

    public y_2(b_2.a_2 event, com.applovin.exoplayer2.h.j_2 first, com.applovin.exoplayer2.h.m_2 second, int kind) {
        this.a = kind;
        this.b = event;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void invoke(Object object) {
        // Every kind other than 0, negative ones included, takes the `M` branch.
        switch (this.a) {
            case 0:
                a_2.K(this.b, this.c, this.d, (b_2) object);
                break;
            default:
                a_2.M(this.b, this.c, this.d, (b_2) object);
                break;
        }
    }
}
