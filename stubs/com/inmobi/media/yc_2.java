/**
 * Stand-in for com.inmobi.media.yc_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing.
 */
package com.inmobi.media;

public class yc_2 {

}
