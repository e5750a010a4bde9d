/*
 * Deferred listener call carrying an event time and one boolean; invoke forwards both, with the
 * listener, to a_2.o when kind is 0 and to a_2.K otherwise. The constructor takes the boolean
 * before kind.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class n_2 implements p_2.a_2 {

    public final int a;
    public final b.a_2 b;
    public final boolean c;

    public n_2(b.a_2 eventTime, boolean value, int kind) {
        this.a = kind;
        this.b = eventTime;
        this.c = value;
    }

    @Override
    public final void invoke(Object op) {
        switch(a) {
            case 0:
                a_2.o(
                    b, c, (b) op
                );
                return;
            default:
                a_2.K(
                    b, c, (b) op
                );
                return;
        }
    }
}
