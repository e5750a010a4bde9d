/**
 * Stand-in for com.smaato.sdk.richmedia.widget.RichMediaWebView$b (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.richmedia.widget;

public class RichMediaWebView$b {

    public Object this$0;
}
