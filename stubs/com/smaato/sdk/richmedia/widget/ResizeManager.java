/**
 * Stand-in for com.smaato.sdk.richmedia.widget.ResizeManager (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.widget;

public class ResizeManager {

    public Object d;
    public Object e;

    public static class Listener {
    }
}
