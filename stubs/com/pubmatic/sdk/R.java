/**
 * Stand-in for the PubMatic SDK resource class com.pubmatic.sdk.R (not served on Maven Central):
 * only the field the app reads, set to the framework's string of the same name
 * (android.R.string.copy, "Copy").
 */
package com.pubmatic.sdk;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int copy = android.R.string.copy;

        private string() {
        }
    }
}
