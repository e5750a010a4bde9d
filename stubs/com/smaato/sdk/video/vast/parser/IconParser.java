/** Stand-in for Smaato SDK com.smaato.sdk.video.vast.parser.IconParser (VAST XML parsing); its callback bodies do nothing. */
package com.smaato.sdk.video.vast.parser;

public class IconParser {

    public static void a(Object a0, Object a1) { }

    public static void b(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) { }

    public static void c(Object a0, Object a1) { }

    public static void d(Object a0, Object a1) { }

    public static void e(Object a0, Object a1, Object a2) { }

    public static void f(Object a0, Object a1, Object a2) { }

    public static void g(Object a0, Object a1) { }
}
