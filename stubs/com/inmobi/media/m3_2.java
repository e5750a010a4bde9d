/**
 * Stand-in for com.inmobi.media.m3_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing.
 */
package com.inmobi.media;

public class m3_2 {

    public static void a(android.view.WindowInsets a0, android.content.Context a1) {
    }
}
