/**
 * Stand-in for com.facebook.internal.m (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class m {

    /** Whether implicit purchase logging is turned on; off in the stand-in. */
    public boolean h;
}
