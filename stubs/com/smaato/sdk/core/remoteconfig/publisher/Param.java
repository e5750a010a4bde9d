/**
 * Stand-in for com.smaato.sdk.core.remoteconfig.publisher.Param (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.remoteconfig.publisher;

public class Param {

    public String getName() {
        return null;
    }
}
