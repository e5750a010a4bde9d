/**
 * Stand-in for com.smaato.sdk.banner.view.BannerViewDelegate (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.banner.view;

public class BannerViewDelegate {

    public Object adContentViewReference;
    public Object bannerViewModel;

    public <T> T createCsmImageAdContentView(Object a0, Object a1) {
        return null;
    }
}
