/**
 * Stand-in for com.smaato.sdk.nativead.NativeAdRenderer (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.nativead;

public class NativeAdRenderer {

    public <T> T onDestroyView() {
        return null;
    }
}
