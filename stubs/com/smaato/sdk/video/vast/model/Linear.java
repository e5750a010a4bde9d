/** Stand-in for com.smaato.sdk.video.vast.model.Linear (Smaato SDK VAST model); does nothing. */
package com.smaato.sdk.video.vast.model;

public class Linear {

    /** Builds the model while its XML element is parsed. */
    public static class Builder {
        /** Value kept by setSkipOffset. */
        public String skipOffset;

        /** Keeps the value for the model being built. */
        public Builder setSkipOffset(String skipOffset) {
            this.skipOffset = skipOffset;
            return this;
        }
    }
}
