/** Stand-in for com.mbridge.msdk.foundation.tools.aa_2 (Mintegral SDK log, minified; logs nothing). */
package com.mbridge.msdk.foundation.tools;

public final class aa_2 {

    private aa_2() {
    }

    public static void a(String tag, String message) { }
}
