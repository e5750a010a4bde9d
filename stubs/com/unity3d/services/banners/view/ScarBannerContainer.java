/**
 * Stand-in for com.unity3d.services.banners.view.ScarBannerContainer (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing.
 */
package com.unity3d.services.banners.view;

public class ScarBannerContainer {

    public static void a(ScarBannerContainer a0) {
    }
}
