/*
 * Deferred listener call for an exception event, shaped like l: kind 0 forwards the event time,
 * exception and listener to a_2.F, and any other kind forwards them to a_2.T.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class w_2 implements p_2.a_2 {

    public final int a;
    public final b.a_2 b;
    public final Exception c;

    public w_2(b.a_2 eventTime, Exception exception, int kind) {
        this.a = kind;
        this.b = eventTime;
        this.c = exception;
    }

    @Override
    public final void invoke(Object op) {
        switch(a) {
            case 0:
                a_2.F(
                    b, c, (b) op
                );
                return;
            default:
                a_2.T(
                    b, c, (b) op
                );
                return;
        }
    }
}
