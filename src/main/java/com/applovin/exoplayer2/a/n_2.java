/*
 * Forwards the captured target, the index, the two an_2.e_2 values and the invoked argument to
 * a_2.f0. The constructor takes the index last, but f0 receives it second.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.an_2;

public final class n_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final b_2.a_2 a;
    public final int b;
    public final an_2.e_2 c;
    public final an_2.e_2 d;

    public n_2(b_2.a_2 target, an_2.e_2 first, an_2.e_2 second, int index) {
        this.a = target;
        this.b = index;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.f0(this.a, this.b, this.c, this.d, (b_2) obj);
    }
}
