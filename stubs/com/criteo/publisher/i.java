/**
 * Stand-in for com.criteo.publisher.i (the Criteo SDK's bid response listener, minified): holds the
 * provider it answers for; no bid ever arrives.
 */
package com.criteo.publisher;

public class i {
    public final g_2.BidProvider provider;

    public i(g_2.BidProvider provider) {
        this.provider = provider;
    }
}
