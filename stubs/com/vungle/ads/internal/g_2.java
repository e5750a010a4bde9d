/** Stand-in for com.vungle.ads.internal.g (Vungle SDK internal lambda body); computes nothing. */
package com.vungle.ads.internal;

import app.lazy.ResultHolder;

public class g_2 {
    /** The SDK's deferred computation; this stand-in returns null. */
    public static Object a(ResultHolder holder) {
        return null;
    }
}
