/** Stand-in for Smaato SDK com.smaato.sdk.video.vast.parser.RegistryXmlParser (VAST XML parsing); its callback bodies do nothing. */
package com.smaato.sdk.video.vast.parser;

public class RegistryXmlParser {

    public static void c(Object a0, Object a1, Object a2) { }

    public static void d(Object a0, Object a1, Object a2) { }
}
