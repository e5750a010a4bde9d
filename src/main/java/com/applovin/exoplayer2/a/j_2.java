/*
 * Deferred listener call holding an event time and an e_2 counters object; invoke sends both, with
 * the listener, to a_2.N when kind is 0 and to a_2.f for any other kind.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class j_2 implements p_2.a_2 {
    public final int a;
    public final b.a_2 b;
    public final com.applovin.exoplayer2.c.e_2 c;

    public j_2(b.a_2 eventTime, int kind, com.applovin.exoplayer2.c.e_2 counters) {
        this.a = kind;
        this.b = eventTime;
        this.c = counters;
    }

    @Override
    public final void invoke(Object op) {
        switch(a) {
            case 0:
                a_2.N(
                    b, c, (b) op
                );
                return;
            default:
                a_2.f(
                    b, c, (b) op
                );
                return;
        }
    }
}
