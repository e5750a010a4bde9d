/**
 * Stand-in for an ad SDK internal (ads.AdMode): the integration mode an ad SDK runs in.
 */
package ads;

public enum AdMode {
    STANDALONE
}
