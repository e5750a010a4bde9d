/**
 * Stand-in for com.smaato.sdk.video.vast.model.JavaScriptResource (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.model;

public class JavaScriptResource {

    public static class Builder {

        public <T> T setApiFramework(Object a0) {
            return null;
        }

        public <T> T setBrowserOptional(Object a0) {
            return null;
        }
    }
}
