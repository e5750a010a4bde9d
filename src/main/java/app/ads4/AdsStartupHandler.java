package app.ads4;

import android.view.View;
import android.widget.FrameLayout;

import app.archive.adapter.DispatchingCallback;
import app.billing.ReferralLinkBuilder;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BannerAdManager;
import logging.Logger2;

/**
 * One handler serving three callback roles for the same BannerAdManager: startup timeout, premium
 * lookup and banner layout.
 */
public final class AdsStartupHandler implements xi.a_2, xi.o_2, xi.b {
    public final BannerAdManager controller;

    public AdsStartupHandler(BannerAdManager bannerAdManager) {
        this.controller = bannerAdManager;
    }

    @Override // xi.a_2
    public final void run() {
        BannerAdManager bannerAdManager = this.controller;
        bannerAdManager.getClass();
        Logger2.log("initapp timeout wait startup");
        bannerAdManager.callback.onRelease();
    }

    @Override // xi.o_2
    public final Object apply(Object obj) {
        Boolean bool = (Boolean) obj;
        BannerAdManager bannerAdManager = this.controller;
        bannerAdManager.getClass();
        return bool.booleanValue() ? ti.y_2.f(Boolean.TRUE) : new hj.a_2(new DispatchingCallback(ReferralLinkBuilder.getInstance(bannerAdManager.context), 2));
    }

    @Override // xi.b
    public final void accept(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        BannerAdManager bannerAdManager = this.controller;
        bannerAdManager.getClass();
        // Premium: hide the banner and remove its bottom margin, but only while the container is
        // attached to a window.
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
        // Non-premium: re-show only a banner that was visible before, then reserve the banner
        // height as bottom margin so content is not covered.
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
