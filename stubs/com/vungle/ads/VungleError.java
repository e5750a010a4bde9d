/**
 * Stand-in for com.vungle.ads.VungleError (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.vungle.ads;

public class VungleError {
}
