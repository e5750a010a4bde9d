/*
 * Handles three BiConsumer results for a BannerAdManager, chosen by the mode passed in. Mode 0
 * takes a premium flag and, for non-premium users, notifies the reward listener and then either
 * shows a ready rewarded ad or dismisses and reloads one. Mode 1 takes the billing product list,
 * records consent state 1 and picks the startup callback. Any other mode marks the banner visible
 * and shows it for non-premium users.
 */
package app.ads4;

import app.billing.SkuDetailsItem;
import io.reactivex.functions.BiConsumer;
import it.ixnenex.tdownloader.BannerAdManager;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import java.util.List;

public final class PurchaseCallback implements BiConsumer {
    public final int mode;
    public final BannerAdManager controller;

    public PurchaseCallback(BannerAdManager bannerAdManager, int i) {
        this.mode = i;
        this.controller = bannerAdManager;
    }

    @Override // BiConsumer
    public final void accept(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                BannerAdManager bannerAdManager = this.controller;
                bannerAdManager.getClass();
                // Premium users skip the reward flow entirely.
                if (bool.booleanValue()) {
                    return;
                }
                BaseController.ViewListener viewListener = bannerAdManager.rewardCallback;
                if (viewListener != null) {
                    viewListener.onAccept();
                }
                // Showing needs both forceAdCheck and a ready rewarded ad; otherwise the listener,
                // if set, is dismissed and a new rewarded ad is requested with false.
                if (bannerAdManager.forceAdCheck && bannerAdManager.rewardedReady) {
                    bannerAdManager.rewardedAdManager.showRewardedAd();
                    return;
                }
                BaseController.ViewListener viewListener2 = bannerAdManager.rewardCallback;
                if (viewListener2 != null) {
                    viewListener2.onDismiss();
                    bannerAdManager.rewardedAdManager.initRewardedAd(false);
                    return;
                }
                return;
            case 1:
                List<SkuDetailsItem> list = (List<SkuDetailsItem>) obj;
                BannerAdManager bannerAdManager2 = this.controller;
                // Consent state is saved before the list is inspected, so it is stored even when
                // the query returns nothing.
                ConsentPreferences.saveConsentState(bannerAdManager2.context, 1);
                BannerAdManager.Callback startupCallback = bannerAdManager2.callback;
                // A null or empty list calls onStartup. Otherwise onResume2 fires on the first sku
                // equal to "premium_unlock" ignoring case, and a list without that sku calls
                // neither callback.
                if (list == null || list.size() <= 0) {
                    startupCallback.onStartup();
                    return;
                }
                for (SkuDetailsItem skuDetailsItem : list) {
                    if (skuDetailsItem.details.getSku().equalsIgnoreCase("premium_unlock")) {
                        skuDetailsItem.details.getPrice();
                        startupCallback.onResume2();
                        return;
                    }
                }
                return;
            default:
                Boolean bool2 = (Boolean) obj;
                BannerAdManager bannerAdManager3 = this.controller;
                // bannerVisible is set for both values, and AdsStartupHandler reads it when laying
                // out the container.
                bannerAdManager3.bannerVisible = true;
                if (bool2.booleanValue()) {
                    return;
                }
                bannerAdManager3.showBanner();
                return;
        }
    }
}
