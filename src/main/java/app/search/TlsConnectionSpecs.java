package app.search;

import okhttp3.ConnectionSpec;

import u6.m0_2;

public final class TlsConnectionSpecs {
    public static final m0_2 specs;

    static {
        ConnectionSpec connectionSpec;
        ConnectionSpec connectionSpec2;
        // Each derived spec is built from a copy of a base spec with one builder field cleared;
        // the guard throws for a cleartext base, as its message says.
        ConnectionSpec.Builder builder = new ConnectionSpec.Builder(ConnectionSpec.e);
        if (!builder.a) {
            throw new IllegalArgumentException("no cipher suites for cleartext connections".toString());
        }
        builder.b = null;
        connectionSpec = builder.a();
        builder = new ConnectionSpec.Builder(ConnectionSpec.f);
        if (!builder.a) {
            throw new IllegalArgumentException("no cipher suites for cleartext connections".toString());
        }
        builder.b = null;
        connectionSpec2 = builder.a();
        // Two derived specs plus one base spec unchanged; n receives that count, 3.
        Object[] allSpecs = {connectionSpec, connectionSpec2, ConnectionSpec.g};
        u6.q_2.b tlsMode = u6.q_2.b_4;
        rm.a_2.i(allSpecs);
        specs = u6.q_2.n(3, allSpecs);
    }
}
