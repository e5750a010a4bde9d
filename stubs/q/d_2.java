/** Stand-in for q.d_2 (Display.io SDK interstitial ad marker, minified). */
package q;

public interface d_2 {
}
