/**
 * Stand-in for com.smaato.sdk.video.vast.model.VastTree (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.model;

public class VastTree {

    public static class Builder {

        public <T> T setVersion(Object a0) {
            return null;
        }
    }
}
