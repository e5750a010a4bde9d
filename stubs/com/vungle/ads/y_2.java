/**
 * Stand-in for com.vungle.ads.y_2 (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 */
package com.vungle.ads;

public class y_2 {
}
