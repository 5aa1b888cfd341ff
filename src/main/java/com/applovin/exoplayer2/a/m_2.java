/*
 * Forwards the invoked argument to one of four static methods of a_2, chosen by kind: 0 goes to
 * c0, 1 to r, 2 to Q, and any other value to J. The captured target is always passed first.
 */
package com.applovin.exoplayer2.a;

public final class m_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int a;
    public final b_2.a_2 b;

    public m_2(b_2.a_2 target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.a;
        b_2.a_2 target = this.b;
        switch (kind) {
            case 0:
                a_2.c0(target, (b_2) obj);
                return;
            case 1:
                a_2.r(target, (b_2) obj);
                return;
            case 2:
                a_2.Q(target, (b_2) obj);
                return;
            default:
                a_2.J(target, (b_2) obj);
                return;
        }
    }
}
