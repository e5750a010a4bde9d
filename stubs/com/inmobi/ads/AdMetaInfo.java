/**
 * Stand-in for com.inmobi.ads.AdMetaInfo (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.ads;

public class AdMetaInfo {
}
