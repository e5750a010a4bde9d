/*
 * Supplies three reactive callbacks for the startup flow of a BannerAdManager. run serves as a
 * timeout action and releases the startup callback. apply maps a premium flag to a Single, passing
 * true straight through and otherwise building one from a DispatchingCallback over the
 * ReferralLinkBuilder instance. accept then lays out the ad container, collapsing it for true and
 * reserving banner height for false.
 */
package app.ads4;

import android.view.View;
import android.widget.FrameLayout;

import app.archive.adapter.DispatchingCallback;
import app.billing.ReferralLinkBuilder;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BannerAdManager;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import timber.log.Timber;

public final class AdsStartupHandler implements Action, Function, BiConsumer {
    public final BannerAdManager controller;

    public AdsStartupHandler(BannerAdManager bannerAdManager) {
        this.controller = bannerAdManager;
    }

    @Override // Action
    public final void run() {
        BannerAdManager bannerAdManager = this.controller;
        bannerAdManager.getClass();
        Timber.d("initapp timeout wait startup");
        bannerAdManager.callback.onRelease();
    }

    @Override // Function
    public final Object apply(Object obj) {
        Boolean bool = (Boolean) obj;
        BannerAdManager bannerAdManager = this.controller;
        bannerAdManager.getClass();
        // A true flag needs no further lookup; false defers to the DispatchingCallback in mode 2
        // for the final value.
        return bool.booleanValue() ? Single.just(Boolean.TRUE) : Single.create(new DispatchingCallback(ReferralLinkBuilder.getInstance(bannerAdManager.context), 2));
    }

    @Override // BiConsumer
    public final void accept(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        BannerAdManager bannerAdManager = this.controller;
        bannerAdManager.getClass();
        // True hides the banner and zeroes the container margins, but the margins are touched only
        // if the container is attached to a window.
        if (bool.booleanValue()) {
            bannerAdManager.hideBanner();
            View view = bannerAdManager.adContainer;
            if (view != null && view.isAttachedToWindow()) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerAdManager.adContainer.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                bannerAdManager.adContainer.setLayoutParams(layoutParams);
                return;
            }
            return;
        }
        // False shows the banner only if bannerVisible was set earlier, for example by
        // PurchaseCallback's default mode, yet the bottom margin of height_banner_adv is reserved
        // whenever the container exists.
        if (bannerAdManager.bannerVisible) {
            bannerAdManager.showBanner();
        }
        View view2 = bannerAdManager.adContainer;
        if (view2 != null) {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
            layoutParams2.setMargins(0, 0, 0, bannerAdManager.context.getResources().getDimensionPixelSize(R.dimen.height_banner_adv));
            bannerAdManager.adContainer.setLayoutParams(layoutParams2);
        }
    }
}
