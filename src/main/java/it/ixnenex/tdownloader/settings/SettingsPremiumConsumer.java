/*
 * Reacts to the result of a premium-purchase query by updating the settings controller's buy
 * button. It only acts while that button exists and is attached to a window. An error shows a
 * toast and disables the button. Otherwise a refund flag on the billing singleton can grey out and
 * disable the button first, and then the purchase flag decides between wiring a
 * PolicyClickListener and calling showPremiumPurchased.
 */
package it.ixnenex.tdownloader.settings;

import android.content.res.ColorStateList;

import androidx.core.view.ViewCompat;

import app.billing.BillingManager;

import timber.log.Timber;

import it.appideas.totaldownloader.R;

import settings.PolicyClickListener;

import ui.toast.ToastHelper;

import io.reactivex.functions.BiConsumer;

public final class SettingsPremiumConsumer implements BiConsumer<Boolean, Throwable>
{
    public final SettingsViewController controller;

    public SettingsPremiumConsumer(SettingsViewController controller)
    {
        this.controller = controller;
    }

    @Override
    public void accept(Boolean premiumPurchased, Throwable err)
    {
        Timber.d("IAP premium user in settings screen: " + premiumPurchased);

        // check if still attached (view exists)
        if(controller.btnBuyPremium != null && controller.btnBuyPremium.isAttachedToWindow())
        {
            // The error path returns early, so the refund and purchase checks below only run on a
            // result.
            if(err != null)
            {
                // show error toast
                if(controller.getActivity() != null)
                {
                    ToastHelper.makeToast(controller.getActivity(), controller.activity.getResources().getString(R.string.error_recover_purchases)).show();
                }

                // disable
                controller.btnBuyPremium.setEnabled(false);
                return;
            }

            // if the purchase was refunded, reset and disable the buy button
            BillingManager billingManager = BillingManager.getInstance();
            // This branch does not return, so the purchase check below still runs after it.
            if(billingManager.refunded)
            {
                if(controller.btnBuyPremium != null)
                {
                    ViewCompat.setBackgroundTintList(controller.btnBuyPremium, ColorStateList.valueOf(controller.activity.getResources().getColor(R.color.divider_color_grey)));

                    controller.btnBuyPremium.setText(R.string.buy);
                    controller.btnBuyPremium.setOnClickListener(null);
                    controller.btnBuyPremium.setEnabled(false);
                }
            }

            // is not paid
            if(!premiumPurchased)
            {
                // Inside this branch premiumPurchased is false, so the button is always enabled
                // here.
                controller.btnBuyPremium.setEnabled(!premiumPurchased);
                controller.btnBuyPremium.setOnClickListener(new PolicyClickListener(controller, 0));
            }
            else
            {
                controller.showPremiumPurchased();
            }
        }
    }
}
