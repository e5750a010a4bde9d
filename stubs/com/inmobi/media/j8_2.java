/**
 * Stand-in for com.inmobi.media.j8_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.media;

public class j8_2 {
}
