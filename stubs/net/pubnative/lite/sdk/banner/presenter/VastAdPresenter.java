/**
 * Stand-in for net.pubnative.lite.sdk.banner.presenter.VastAdPresenter (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.banner.presenter;

public class VastAdPresenter {

    public static <T> T a(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }
}
