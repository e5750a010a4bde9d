/*
 * Deferred listener call carrying an event time plus a load-info and load-data pair. On invoke,
 * kind 0 routes them to a_2.R and any other kind routes them to a_2.U, with the listener passed
 * last.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class h_2 implements p_2.a_2 {

    public final int a;
    public final b.a_2 b;
    public final com.applovin.exoplayer2.h.j_2 c;
    public final com.applovin.exoplayer2.h.m d;

    public h_2(b.a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadEventInfo, com.applovin.exoplayer2.h.m mediaLoadData, int kind) {
        this.a = kind;
        this.b = eventTime;
        this.c = loadEventInfo;
        this.d = mediaLoadData;
    }

    @Override
    public final void invoke(Object op) {
        // Every value other than 0, including negative ones, falls through to U.
        switch(a) {
            case 0:
                a_2.R(
                    b,
                    c,
                    d,
                    (b) op
                );
                return;
            default:
                a_2.U(
                    b,
                    c,
                    d,
                    (b) op
                );
                return;
        }
    }
}
