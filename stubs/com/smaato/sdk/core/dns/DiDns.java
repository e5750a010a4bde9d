/**
 * Stand-in for com.smaato.sdk.core.dns.DiDns (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.dns;

public class DiDns {

    public static <T> T c(Object a0) {
        return null;
    }
}
