/*
 * Handles database errors for the browser controller. As a Consumer it takes a Throwable; for a
 * RealmError it logs a realm_db_error analytics event with the device name and shows a warning
 * dialog whose action button is a new DbErrorHandler, whose onClick then opens the settings
 * section. Other errors are only written to the debug log.
 */
package app.search;

import android.content.Context;
import android.os.Bundle;

import io.realm.exceptions.RealmError;

import io.reactivex.functions.Consumer;

import app.ads4.ClickListener;
import app.billing.AnalyticsTracker;
import timber.log.Timber;
import app.prefs.AppUtils;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.settings.SettingsViewController;

public final class DbErrorHandler implements ClickListener, Consumer
{
    public final BrowserViewController controller;

    public DbErrorHandler(BrowserViewController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick()
    {
        controller.showSection("settings_tag", new SettingsViewController());
    }

    @Override
    public void accept(Object o)
    {
        Throwable e = (Throwable) o;

        try
        {
            Timber.d("entry added error");
        } catch (Exception exc)
        {
            // logging failures are ignored
        }

        // Only a RealmError reaches the dialog; a null or any other Throwable stops after the log
        // line.
        if (e instanceof RealmError)
        {
            AnalyticsTracker analytics = AnalyticsTracker.getInstance(controller.activity);
            String deviceName = AppUtils.getDeviceName();
            Bundle params = new Bundle();
            params.putString("phone", deviceName);
            analytics.firebase.logEvent("realm_db_error", params);
            Context context = controller.activity;
            controller.showNegativeDialog(context, R.string.warning, context.getString(R.string.db_corrupted), new DbErrorHandler(controller), R.color.browser_primary, R.string.fix);
        }
    }
}
