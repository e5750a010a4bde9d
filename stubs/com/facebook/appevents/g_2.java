/**
 * Stand-in for com.facebook.appevents.g_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.appevents;

public class g_2 {

    public Object FileSinkLogs;
    public Object NameSanitizer;
    public Object TimestampFormatter;

    public static void d(Object a0) {
    }
}
