/**
 * Stand-in for com.smaato.sdk.video.vast.widget.element.VastElementException (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.widget.element;

public class VastElementException {
}
