/*
 * Deferred listener call that forwards a stored event time to one of three a_2 methods chosen by
 * kind: 0 calls b0, 1 calls z, and any other value calls f0.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class g_2 implements p_2.a_2 {

    public final int a;
    public final b.a_2 b;

    public g_2(b.a_2 eventTime, int kind) {
        this.a = kind;
        this.b = eventTime;
    }

    @Override
    public final void invoke(Object op) {
        switch(a) {
            case 0:
                a_2.b0(b, (b) op);
                return;
            case 1:
                a_2.z(b, (b) op);
                return;
            default:
                a_2.f0(b, (b) op);
                return;
        }
    }
}
