/**
 * Stand-in for com.iab.omid.library.smaato.adsession.media.MediaEvents (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.iab.omid.library.smaato.adsession.media;

public class MediaEvents {
}
