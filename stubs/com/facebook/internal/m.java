/**
 * Stand-in for com.facebook.internal.m (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.internal;

public class m {
}
