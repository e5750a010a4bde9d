/** Stand-in for h3.c_2 (Google datatransport runtime dropped-event count, minified); does nothing. */
package h3;

public final class c_2 {

    public final long b;
    public final a_2 c;

    public c_2(long count, a_2 reason) {
        this.b = count;
        this.c = reason;
    }

    /** Why events were dropped. */
    public enum a_2 {
        REASON_UNKNOWN,
        MESSAGE_TOO_OLD,
        CACHE_FULL,
        PAYLOAD_TOO_BIG,
        MAX_RETRIES_REACHED,
        INVALID_PAYLOD,
        SERVER_ERROR
    }
}
