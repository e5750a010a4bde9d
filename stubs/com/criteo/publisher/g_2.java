/**
 * Stand-in for com.criteo.publisher.g_2 (the Criteo SDK's banner loader, minified): only the members
 * the app's merged lambda names. Nothing is loaded, so the fields stay null and no bid is asked for.
 */
package com.criteo.publisher;

import ads.AdMode;
import com.criteo.publisher.context.ContextData;
import com.criteo.publisher.model.BannerAdUnit;

public class g_2 {

    /** Records the integration mode the SDK runs in. */
    public static class Integration {
        public AdMode mode;

        public void setMode(AdMode mode) {
            this.mode = mode;
        }
    }

    /** Asks for bids; the stand-in never gets one. */
    public static class Bidder {
        public void getBidForAdUnit(BannerAdUnit adUnit, ContextData contextData, i listener) {
        }
    }

    /** Holds the bidder. */
    public static class BidProvider {
        public Bidder c;
    }

    public n_2.Logger d;
    public n_2.BannerContainer parentContainer;
    public BannerAdUnit bannerAdUnit;
    public Integration integration;
    public BidProvider bidProvider;

    public static Integration d(g_2 loader) {
        return loader.integration;
    }

    public static BidProvider c(g_2 loader) {
        return loader.bidProvider;
    }
}
