/** Stand-in for com.smaato.sdk.video.vast.model.Icon (Smaato SDK VAST model); does nothing. */
package com.smaato.sdk.video.vast.model;

public class Icon {

    /** Builds the model while its XML element is parsed. */
    public static class Builder {
        /** Value kept by setHeight. */
        public Float height;

        /** Keeps the value for the model being built. */
        public Builder setHeight(Float height) {
            this.height = height;
            return this;
        }
    }
}
