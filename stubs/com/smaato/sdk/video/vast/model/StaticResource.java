/**
 * Stand-in for com.smaato.sdk.video.vast.model.StaticResource (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.model;

public class StaticResource {

    public static class Builder {

        public <T> T setCreativeType(Object a0) {
            return null;
        }
    }

    public static class CreativeType {
    }
}
