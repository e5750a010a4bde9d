/*
 * Logs which app the user picked by reading the package of a component stored in the received
 * intent's extras.
 */
package app.ads4;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.billing.AnalyticsTracker;
import it.ixnenex.tdownloader.MainRouterActivity;

public final class ReferralAppReceiver extends BroadcastReceiver {

    public final MainRouterActivity activity;

    public ReferralAppReceiver(MainRouterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            String tag = intent.getStringExtra("message");
            AnalyticsTracker analytics = AnalyticsTracker.getInstance(this.activity);
            // The value under the first key of the extras is read as a ComponentName. If the
            // extras are missing or the value has another type, the exception is dropped by the
            // empty catch and nothing is logged.
            String packageName = ((ComponentName) intent.getExtras().get((String) intent.getExtras().keySet().toArray()[0])).getPackageName();
            Bundle bundle = new Bundle();
            bundle.putString("package", packageName);
            analytics.firebase.logEvent("referral_app_choosen", bundle);
        } catch (Exception e) {
        }
    }
}
