/**
 * Stand-in for com.smaato.sdk.video.vast.model.Advertiser (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.model;

public class Advertiser {

    public static class Builder {

        public <T> T setId(Object a0) {
            return null;
        }

        public <T> T setName(Object a0) {
            return null;
        }
    }
}
