/** Stand-in for com.smaato.sdk.core.ub.UbCache (Smaato SDK unified-bidding cache); caches nothing. */
package com.smaato.sdk.core.ub;

public class UbCache {
    /** Whether the markup belongs to the id; this stand-in reports false. */
    public static boolean b(UbId id, AdMarkup markup) {
        return false;
    }
}
