/**
 * Stand-in for com.smaato.sdk.video.vast.model.MediaFile (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.model;

public class MediaFile {

    public static class Builder {
    }
}
