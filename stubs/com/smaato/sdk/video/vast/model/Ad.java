/** Stand-in for com.smaato.sdk.video.vast.model.Ad (Smaato SDK VAST model); does nothing. */
package com.smaato.sdk.video.vast.model;

public class Ad {

    /** Builds the model while its XML element is parsed. */
    public static class Builder {
        /** Value kept by setAdType. */
        public String adType;

        /** Keeps the value for the model being built. */
        public Builder setAdType(String adType) {
            this.adType = adType;
            return this;
        }
    }
}
