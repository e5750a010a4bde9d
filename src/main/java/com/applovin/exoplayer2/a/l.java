/*
 * Deferred listener call for an exception event: kind 0 routes the event time, exception and
 * listener to a_2.a0, and any other kind routes them to a_2.e. The exception is stored as given,
 * even if it is null.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class l implements p_2.a_2 {

    public final int a;
    public final b.a_2 b;
    public final Exception c;

    public l(b.a_2 eventTime, Exception exception, int kind) {
        this.a = kind;
        this.b = eventTime;
        this.c = exception;
    }

    @Override
    public final void invoke(Object op) {
        switch(a) {
            case 0:
                a_2.a0(
                    b, c, (b) op
                );
                return;
            default:
                a_2.e(
                    b, c, (b) op
                );
                return;
        }
    }
}
