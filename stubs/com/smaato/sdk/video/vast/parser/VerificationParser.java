/** Stand-in for Smaato SDK com.smaato.sdk.video.vast.parser.VerificationParser (VAST XML parsing); its callback bodies do nothing. */
package com.smaato.sdk.video.vast.parser;

public class VerificationParser {

    public static void a(Object a0, Object a1) { }

    public static void b(Object a0, Object a1, Object a2) { }

    public static void c(Object a0, Object a1) { }

    public static void d(Object a0, Object a1, Object a2) { }

    public static void e(Object a0, Object a1, Object a2, Object a3, Object a4) { }

    public static void f(Object a0, Object a1, Object a2) { }

    public static void g(Object a0, Object a1, Object a2) { }
}
