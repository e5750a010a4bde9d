/**
 * Stand-in for com.vungle.ads.j_2 (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 */
package com.vungle.ads;

public class j_2 {
    public static final Companion a = new Companion();

    public static final class Companion {
        public void a(j_2 target) {
        }
    }
}
