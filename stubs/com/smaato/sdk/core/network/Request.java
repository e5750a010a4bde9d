/** Stand-in for com.smaato.sdk.core.network.Request (Smaato SDK network request; sends nothing). */
package com.smaato.sdk.core.network;

import java.io.OutputStream;

public class Request {

    /** Writes a request body; this stand-in writes nothing. */
    public static void a(OutputStream out, byte[] body) { }
}
