// Stands in for the Firebase Realtime Database client's Transaction (handler and result).
package database;

import dbevents.CallInfo;

/**
 * Transaction steps. intercept gets the current data and returns proceed(request) to commit what
 * the request holds; onComplete then gets null and the committed snapshot, or the failure.
 */
public final class Interceptor2 {

    public static Outcome proceed(Request2 request) {
        return new Outcome(request);
    }

    /**
     * A transaction's decision: commit the tree held by the request.
     */
    public static final class Outcome {
        public final Request2 request;

        public Outcome(Request2 request) {
            this.request = request;
        }
    }

    public interface Callback2 {
        Outcome intercept(Request2 request);

        void onComplete(Response2 result, CallInfo call);
    }
}
