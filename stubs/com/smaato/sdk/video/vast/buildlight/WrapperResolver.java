/** Stand-in for com.smaato.sdk.video.vast.buildlight.WrapperResolver (Smaato SDK VAST wrapper resolver); does nothing. */
package com.smaato.sdk.video.vast.buildlight;

public class WrapperResolver {

    /** No converted error in this stand-in. */
    public static Object c(Object error) {
        return null;
    }

    public static void d(Object set, Object builder, Object parseResult, Object consumer, Object vastResult) { }
}
