/**
 * Stand-in for com.applovin.impl.mediation.MaxErrorImpl (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.impl.mediation;

public class MaxErrorImpl {
}
