/**
 * Stand-in for com.facebook.appevents.n_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.appevents;

public class n_2 {
}
