/**
 * Stand-in for com.smaato.sdk.core.util.appbackground.AppBackgroundDetector (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.util.appbackground;

public class AppBackgroundDetector {

    public AppBackgroundDetector(Object a0) {
    }
}
