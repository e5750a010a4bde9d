/** Stand-in for Smaato SDK com.smaato.sdk.video.vast.parser.MediaFileParser (VAST XML parsing); its callback bodies do nothing. */
package com.smaato.sdk.video.vast.parser;

public class MediaFileParser {

    public static void a(Object a0) { }

    public static void b(Object a0, Object a1) { }

    public static void d(Object a0) { }
}
