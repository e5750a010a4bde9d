/*
 * Receives the result of the product-details request made when the settings controller attaches,
 * and updates the premium purchase controls. RxJava calls accept with either the product list or
 * an error: an error shows a toast and stops, while a list is scanned for the premium_unlock
 * product, whose price goes on the buy button before its product details load on io.
 */
package it.ixnenex.tdownloader.settings;

import app.billing.BillingManager;
import app.billing.SkuDetailsItem;

import io.reactivex.functions.BiConsumer;

import timber.log.Timber;

import it.appideas.totaldownloader.R;

import java.util.Iterator;
import java.util.List;

import app.prefs.AppExecutor;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import ui.toast.ToastHelper;


public final class SkuDetailsConsumer implements BiConsumer {
    public final SettingsViewController settingsController;

    public SkuDetailsConsumer(SettingsViewController settingsController) {
        this.settingsController = settingsController;
    }

    @Override
    public final void accept(Object item, Object throwable) {
        List list = (List) item;
        Throwable throwable2 = (Throwable) throwable;
        SettingsViewController settingsViewController = this.settingsController;
        Timber.d("IAP get sku details");
        // On error the list is null; the toast is shown only while an activity is attached, and no
        // view is touched.
        if (throwable2 != null) {
            if (settingsViewController.getActivity() != null) {
                ToastHelper.makeToast(settingsViewController.getActivity(), settingsViewController.activity.getResources().getString(R.string.error_recover_purchases)).show();
            }
            return;
        }
        Timber.d("IAP get sku details complete");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SkuDetailsItem skuDetailsItem = (SkuDetailsItem) it.next();
            // The match ignores case; each matching item repeats the update and replaces
            // premiumStateDisposable, which onDestroyView disposes.
            if (skuDetailsItem.details.getSku().equalsIgnoreCase("premium_unlock")) {
                Timber.d("IAP update premium");
                Timber.d("IAP start update premium button state isPremium");
                settingsViewController.tvPremiumDescription.setText(R.string.buy_premium_content);
                settingsViewController.btnBuyPremium.setText(skuDetailsItem.details.getPrice());
                Single productDetails = BillingManager.getInstance().loadProductDetails();
                AppExecutor.getInstance();
                // Product details load on io and reach SettingsPremiumConsumer on the main thread.
                settingsViewController.premiumStateDisposable = AppExecutor.observeOnMainThread(productDetails.subscribeOn(Schedulers.io())).subscribe(new SettingsPremiumConsumer(settingsViewController));
            }
        }
    }
}
