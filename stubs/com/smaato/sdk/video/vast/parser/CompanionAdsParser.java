/** Stand-in for Smaato SDK com.smaato.sdk.video.vast.parser.CompanionAdsParser (VAST XML parsing); its callback bodies do nothing. */
package com.smaato.sdk.video.vast.parser;

public class CompanionAdsParser {

    public static void a(Object a0, Object a1) { }

    public static void b(Object a0, Object a1, Object a2) { }

    public static void d(Object a0, Object a1, Object a2, Object a3) { }
}
