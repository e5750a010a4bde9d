/** Stand-in for com.smaato.sdk.video.vast.buildlight.VastTreeBuilder (Smaato SDK VAST tree builder); does nothing. */
package com.smaato.sdk.video.vast.buildlight;

public class VastTreeBuilder {

    public static void a(Object resolved, Object consumer, Object result) { }

    public static void b(VastTreeBuilder builder, Object consumer, Object logger, Object result) { }
}
