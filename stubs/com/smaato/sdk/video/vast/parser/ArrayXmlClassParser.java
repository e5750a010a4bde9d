/** Stand-in for Smaato SDK com.smaato.sdk.video.vast.parser.ArrayXmlClassParser (VAST XML parsing); its callback bodies do nothing. */
package com.smaato.sdk.video.vast.parser;

public class ArrayXmlClassParser {

    public static void a(Object a0, Object a1, Object a2) { }

    public static void b(Object a0, Object a1, Object a2, Object a3, Object a4) { }

    public static void c(Object a0, Object a1, Object a2) { }
}
