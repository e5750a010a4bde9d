package app.search;

import okhttp3.ConnectionSpec;

import java.util.List;

public final class TlsConnectionSpecs {
    public static final List<ConnectionSpec> specs;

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
        // Two derived specs plus one base spec unchanged, kept in this order.
        ConnectionSpec[] allSpecs = {connectionSpec, connectionSpec2, ConnectionSpec.CLEARTEXT};
        specs = okhttp3.internal.Util.immutableListOf(allSpecs);
    }
}
