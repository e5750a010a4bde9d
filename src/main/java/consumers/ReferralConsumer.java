package consumers;

import app.prefs.PreferenceStore;
import io.reactivex.functions.BiConsumer;
import it.ixnenex.tdownloader.BannerAdManager;
import timber.log.Timber;

/**
 * Kind 24: receives the number of invites that BannerAdManager.checkReferral loaded (the lookup
 * itself stores "referral_complete_timestamp" once the referral completes). target is the
 * BannerAdManager, argument the timestamp read before the lookup. When the lookup has just recorded
 * a completion (no timestamp before, one now), initBanner runs again so the banner follows the new
 * ad-free state; otherwise, and on error, the result is only logged.
 */
public final class ReferralConsumer implements BiConsumer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ReferralConsumer(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object count, Object error) {
        BannerAdManager bannerAdManager = (BannerAdManager) this.target;
        if (error != null) {
            Timber.d("REFERRAL CHECK FAILED: " + error);
            return;
        }
        Timber.d("REFERRAL INVITES: " + count);
        Long before = (Long) this.argument;
        Long now = (Long) PreferenceStore.getInstance(bannerAdManager.context, "tdownloader_preference").get("referral_complete_timestamp", Long.class, 0L);
        if ((before == null || before.longValue() == 0) && now != null && now.longValue() != 0) {
            bannerAdManager.initBanner();
        }
    }
}
