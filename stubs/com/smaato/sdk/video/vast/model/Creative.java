/** Stand-in for com.smaato.sdk.video.vast.model.Creative (Smaato SDK VAST model); does nothing. */
package com.smaato.sdk.video.vast.model;

public class Creative {

    /** Builds the model while its XML element is parsed. */
    public static class Builder {
        /** Value kept by setAdId. */
        public String adId;

        /** Keeps the value for the model being built. */
        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }
    }
}
