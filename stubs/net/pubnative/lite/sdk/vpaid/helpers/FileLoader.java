/**
 * Stand-in for net.pubnative.lite.sdk.vpaid.helpers.FileLoader (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.vpaid.helpers;

public class FileLoader {

    public static void b(Object a0) {
    }
}
