package app.server;

import fi.iki.elonen.NanoHTTPD;

/** * Server handler which provides responses for the server. */
public interface ServerHandler {

    /** Gives a chance to the handler to initialize itself before it is used. */
    void initialize();

    /**
     * Takes no request argument, so the response cannot depend on data passed through this call.
     */
    NanoHTTPD.Response getResponse();

    /** Tells whether the handler is ready. */
    boolean isReady();
}
