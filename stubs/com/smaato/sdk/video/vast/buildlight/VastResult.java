/** Stand-in for com.smaato.sdk.video.vast.buildlight.VastResult (Smaato SDK VAST build result); does nothing. */
package com.smaato.sdk.video.vast.buildlight;

public class VastResult<T> {

    /** Builds a result. */
    public static class Builder {
    }
}
