package functions;

import io.reactivex.functions.Function;

/**
 * The ad-free lookups of BannerAdManager (kind 12: openAdIfAllowed, 13: checkStartupAd, 14:
 * initBanner) map the result of BillingManager.loadProductDetails to the Boolean their handlers
 * read. Only Boolean.TRUE counts as ad-free; any other value counts as false, as the callers'
 * comments ask of a lookup without a result.
 */
public final class ResultMapper implements Function {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        return Boolean.valueOf(Boolean.TRUE.equals(value));
    }
}
