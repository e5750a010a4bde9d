/**
 * Stand-in for com.smaato.sdk.video.vast.model.UniversalAdId (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.model;

public class UniversalAdId {

    public static class Builder {

        public <T> T setIdValue(Object a0) {
            return null;
        }

        public <T> T setValue(Object a0) {
            return null;
        }
    }
}
