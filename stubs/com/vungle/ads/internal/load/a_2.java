/**
 * Stand-in for com.vungle.ads.internal.load.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.vungle.ads.internal.load;

public class a_2 {
}
