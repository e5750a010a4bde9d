package app.search;

import okhttp3.ConnectionSpec;

import u6.m0_2;

public final class TlsConnectionSpecs {
    public static final m0_2 specs;

    static {
        ConnectionSpec connectionSpec;
        ConnectionSpec connectionSpec2;
        // Each derived spec is built from a copy of a base spec with one builder field cleared;
        // allEnabledCipherSuites throws for a cleartext base.
        ConnectionSpec.Builder builder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
        builder.allEnabledCipherSuites();
        connectionSpec = builder.build();
        builder = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS);
        builder.allEnabledCipherSuites();
        connectionSpec2 = builder.build();
        // Two derived specs plus one base spec unchanged; n receives that count, 3.
        Object[] allSpecs = {connectionSpec, connectionSpec2, ConnectionSpec.CLEARTEXT};
        u6.q_2.b tlsMode = u6.q_2.b_4;
        rm.a_2.i(allSpecs);
        specs = u6.q_2.n(3, allSpecs);
    }
}
