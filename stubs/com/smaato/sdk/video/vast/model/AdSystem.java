/**
 * Stand-in for com.smaato.sdk.video.vast.model.AdSystem (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.model;

public class AdSystem {

    public static class Builder {

        public <T> T setServerName(Object a0) {
            return null;
        }
    }
}
