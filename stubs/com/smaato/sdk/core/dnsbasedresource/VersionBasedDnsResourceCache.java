/**
 * Stand-in for com.smaato.sdk.core.dnsbasedresource.VersionBasedDnsResourceCache (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.dnsbasedresource;

public class VersionBasedDnsResourceCache {

    public static void a(Object a0) {
    }
}
