package mappers;

import io.reactivex.functions.Function;

/**
 * Maps an ad-free lookup of BannerAdManager to a plain Boolean: kind 20 the result of
 * BillingManager.loadProductDetails in refreshPrivacyState (before AdsStartupHandler picks the
 * referral check), kind 21 the referral-active check in onAdLoaded (before AdsStartupHandler lays
 * the banner out). Only Boolean.TRUE counts as ad-free.
 */
public final class ConfigMapper implements Function {
    public final int kind;

    public ConfigMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        return Boolean.valueOf(Boolean.TRUE.equals(value));
    }
}
