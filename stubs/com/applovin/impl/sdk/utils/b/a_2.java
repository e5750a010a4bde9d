/**
 * Stand-in for com.applovin.impl.sdk.utils.b.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.impl.sdk.utils.b;

public interface a_2 {
}
