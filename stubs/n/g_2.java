/** Stand-in for n.g_2 (Display.io SDK controller, minified; knows no placements, so no ad is ever shown). */
package n;

import com.brandio.ads.exceptions.DioSdkException;

public class g_2 {

    private static final g_2 INSTANCE = new g_2();

    /** Set while an ad holds the screen. */
    public boolean j;

    /** The one controller. */
    public static g_2 b() {
        return INSTANCE;
    }

    /** The placement with this id; there are none here. */
    public a_2 d(String placementId) throws DioSdkException {
        throw new DioSdkException("no placement " + placementId);
    }

    /** Logs an error report; nothing is sent here. */
    public void e(int level, String message, String detail) { }

    /** Logs a message; nothing is logged here. */
    public void f(int level, String message, String tag) { }

    /** A placement. */
    public static class a_2 {

        /** The ad for the request; none here. */
        public o.a_2 b(String requestId) throws DioSdkException {
            throw new DioSdkException("no ad " + requestId);
        }
    }
}
