/**
 * Stand-in for com.smaato.sdk.video.vast.model.AdParameters (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.model;

public class AdParameters {

    public static class Builder {

        public <T> T setParameters(Object a0) {
            return null;
        }

        public <T> T setXmlEncoded(Object a0) {
            return null;
        }
    }
}
