/*
 * NanoHTTPD response with null status, MIME type and data, and zero length.
 */
package app.server;

import fi.iki.elonen.NanoHTTPD;

public final class EmptyResponse extends NanoHTTPD.Response {

    protected EmptyResponse() {
        super(null, null, null, 0);
    }
}
