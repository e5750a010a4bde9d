/*
 * Deferred listener call that holds only an event time: kind 0 calls a_2.k and any other kind
 * calls a_2.P, each with the listener cast to b.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class m implements p_2.a_2 {

    public final int a;
    public final b.a_2 b;

    public m(b.a_2 eventTime, int kind) {
        this.a = kind;
        this.b = eventTime;
    }

    @Override
    public final void invoke(Object op) {
        switch(a) {
            case 0:
                a_2.k(b, (b) op);
                return;
            default:
                a_2.P(b, (b) op);
                return;
        }
    }
}
