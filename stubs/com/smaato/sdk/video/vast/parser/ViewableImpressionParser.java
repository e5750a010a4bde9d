/** Stand-in for Smaato SDK com.smaato.sdk.video.vast.parser.ViewableImpressionParser (VAST XML parsing); its callback bodies do nothing. */
package com.smaato.sdk.video.vast.parser;

public class ViewableImpressionParser {

    public static void a(Object a0, Object a1) { }

    public static void b(Object a0, Object a1) { }

    public static void c(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) { }

    public static void d(Object a0, Object a1) { }

    public static void e(Object a0, Object a1) { }
}
