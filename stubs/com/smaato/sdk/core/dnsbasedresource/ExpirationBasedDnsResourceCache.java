/** Stand-in for com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache (Smaato SDK DNS cache; holds nothing). */
package com.smaato.sdk.core.dnsbasedresource;

import java.util.Map;

public class ExpirationBasedDnsResourceCache {

    /** Never expired here. */
    public static boolean b(Map<?, ?> entry) {
        return false;
    }
}
