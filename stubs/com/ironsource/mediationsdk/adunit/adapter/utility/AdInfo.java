/**
 * Stand-in for com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
