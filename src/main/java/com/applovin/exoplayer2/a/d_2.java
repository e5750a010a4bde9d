/*
 * Captures an event time, an old and a new an_2.e_2 value and an int reason; when invoked with a
 * listener, it forwards them to a_2.i in the order eventTime, reason, old, new.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.l.p_2;

public final class d_2 implements p_2.a_2 {

    public final b.a_2 a;

    public final int b;

    public final an_2.e_2 c;

    public final an_2.e_2 d;

    public d_2(b.a_2 eventTime, an_2.e_2 oldPosition, an_2.e_2 newPosition, int reason) {
        this.a = eventTime;
        this.b = reason;
        this.c = oldPosition;
        this.d = newPosition;
    }

    @Override
    public final void invoke(Object op) {
        a_2.i(a, b, c, d, (b) op);
    }
}
