/**
 * Stand-in for com.inmobi.unifiedId.InMobiUnifiedIdService (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {

    public static void b(Object a0) {
    }
}
