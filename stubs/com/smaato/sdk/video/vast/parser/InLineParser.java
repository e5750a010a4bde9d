/** Stand-in for Smaato SDK com.smaato.sdk.video.vast.parser.InLineParser (VAST XML parsing); its callback bodies do nothing. */
package com.smaato.sdk.video.vast.parser;

public class InLineParser {

    public static void b(Object a0, Object a1, Object a2) { }

    public static void c(Object a0, Object a1) { }

    public static void d(Object a0, Object a1) { }

    public static void e(Object a0, Object a1, Object a2) { }

    public static void f(Object a0, Object a1, Object a2) { }

    public static void g(Object a0, Object a1) { }

    public static void h(Object a0, Object a1, Object a2) { }

    public static void i(Object a0, Object a1) { }

    public static void j(Object a0, Object a1, Object a2) { }

    public static void k(Object a0, Object a1, Object a2) { }

    public static void l(Object a0, Object a1) { }

    public static void m(Object a0, Object a1, Object a2) { }

    public static void n(Object a0, Object a1, Object a2) { }
}
