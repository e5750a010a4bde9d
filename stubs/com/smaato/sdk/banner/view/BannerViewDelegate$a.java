/**
 * Stand-in for com.smaato.sdk.banner.view.BannerViewDelegate$a (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.banner.view;

public class BannerViewDelegate$a {

    public Object this$0;
}
