/**
 * Stand-in for net.pubnative.lite.sdk.models.AdRequest (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.models;

public class AdRequest {
}
