package android.support.v4.media;

import android.os.Bundle;

import app.billing.SurveyStatusManager;
import app.billing.TaskCallback;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Code the minifier moved out of several app classes: a Bundle helper for analytics events
 * (AnalyticsTracker, SearchActionHelper); and, built with a kind, a merged app lambda.
 */
public final class b implements Function {
    public final int kind;

    private b() {
        this.kind = -1;
    }

    public b(final int kind) {
        this.kind = kind;
    }

    /**
     * Kind 20: last step of BillingManager.loadProductDetails. True (premium or referral) passes
     * through; on false the survey no-ads status decides, as in the sibling AdDispatcher kind 21.
     */
    @Override
    public Object apply(final Object value) {
        if (this.kind != 20) {
            throw new IllegalStateException("kind " + this.kind);
        }
        if ((Boolean) value) {
            return Single.just(Boolean.TRUE);
        }
        return Single.create(new TaskCallback(SurveyStatusManager.getInstance(), 0));
    }

    /** A new Bundle holding the one string parameter of an analytics event. */
    public static Bundle c(final String key, final String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
