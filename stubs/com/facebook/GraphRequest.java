/**
 * Stand-in for com.facebook.GraphRequest (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook;

public class GraphRequest {

    public Object d;
    public b g;
    public static String j;

    public GraphRequest() {
    }

    /** Keeps nothing: the stand-in never sends a request. */
    public GraphRequest(Object accessToken, String graphPath, android.os.Bundle parameters, sdk.RequestMethod method, b callback) {
    }

    /** Sends nothing; the response is empty (no JSON, no error). */
    public app.graph.GraphResult c() {
        return new app.graph.GraphResult();
    }

    /** Told when a request has completed. */
    public interface b {
        void a(app.graph.GraphResult response);
    }

    public static class c_2 {

        /** The stand-in builds an empty request that carries nothing. */
        public static GraphRequest h(Object a0, String a1, org.json.JSONObject a2, Object a3) {
            return new GraphRequest();
        }

        public static GraphRequest g(Object a0, String a1, Object a2) {
            return new GraphRequest();
        }
    }

    public static class e_2 {
    }
}
