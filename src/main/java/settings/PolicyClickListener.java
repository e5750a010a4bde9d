/*
 * Handles two settings buttons by kind. Kind 0 starts the in-app purchase flow through
 * BillingManager, with a PurchaseListener bound to this controller. Any other value opens the
 * privacy policy URL, read from resources, in an app that handles ACTION_VIEW.
 */
package settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.billing.BillingManager;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.settings.SettingsViewController;

public final class PolicyClickListener implements View.OnClickListener {

    public final int kind;
    public final SettingsViewController controller;

    public PolicyClickListener(SettingsViewController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SettingsViewController controller = this.controller;
                BillingManager.getInstance().launchPurchase(controller.getActivity(), new PurchaseListener(controller));
                break;
            }
            default: {
                Context context = controller.activity;

                String urlPrivacy = context.getString(R.string.url_policy);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlPrivacy));
                // If no app can view the URL, startActivity throws ActivityNotFoundException, and
                // nothing here catches it.
                context.startActivity(intent);
                break;
            }
        }
    }
}
