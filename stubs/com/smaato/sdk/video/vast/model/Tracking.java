/** Stand-in for com.smaato.sdk.video.vast.model.Tracking (Smaato SDK VAST tracking event). */
package com.smaato.sdk.video.vast.model;

public class Tracking {

    /** Builds the model while its XML element is parsed. */
    public static class Builder {
        /** Value kept by setUrl. */
        public String url;

        /** Keeps the value for the model being built. */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
