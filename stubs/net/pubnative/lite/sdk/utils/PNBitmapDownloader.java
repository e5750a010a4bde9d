/**
 * Stand-in for net.pubnative.lite.sdk.utils.PNBitmapDownloader (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.utils;

public class PNBitmapDownloader {

    public static void a(Object a0, Object a1) {
    }

    public static void b(PNBitmapDownloader a0, Exception a1) {
    }
}
