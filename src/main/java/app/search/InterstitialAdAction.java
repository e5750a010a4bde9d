/*
 * Shared callback with two roles chosen by constructor. As a dialog button it shows a wait dialog
 * on a BrowserViewController and sets an AudioDownloadCallback for the held download item as its
 * host activity's listener. As a BiConsumer it rate-limits interstitial ads using two stored
 * preferences, the time the last interstitial was shown and a minimum interval in minutes.
 */
package app.search;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import io.reactivex.functions.BiConsumer;

import app.prefs.PreferenceStore;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.InterstitialManager;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.BrowserDownloadItem;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * onClick needs a BrowserViewController target with a download item, accept a Context target with a
 * String payload; each path needs the matching constructor.
 */
public final class InterstitialAdAction implements MaterialDialog.SingleButtonCallback, BiConsumer {
    public final Object target;
    public final boolean showAd;
    public final Object payload;

    /**
     * target must be an Activity for accept, which casts it to one before showing an ad.
     */
    public InterstitialAdAction(Context context, boolean z, String str) {
        this.target = context;
        this.showAd = z;
        this.payload = str;
    }

    @Override
    public void onClick(MaterialDialog appDialog, DialogAction which) {
        BrowserViewController controller = (BrowserViewController) this.target;
        controller.showWaitDialog(R.color.browser_primary, controller.activity);

        if (controller.getActivity() != null) {
            ((BaseController.ControllerHost) controller.getActivity()).setListener(new AudioDownloadCallback(controller, (BrowserDownloadItem) this.payload, this.showAd));
        }
    }

    @Override
    public void accept(Object o, Object o2) {
        Boolean bool = (Boolean) o;
        Throwable th = (Throwable) o2;
        // Only a false result goes on; the Throwable is not read, and a null Boolean would fail on
        // unboxing.
        if (!bool) {
            Date date = new Date();
            Context context = (Context) this.target;
            Long l = (Long) PreferenceStore.getInstance(context, "tdownloader_preference").get("tdownloader_last_interstitial_shown_time", Long.class, Long.valueOf(0L));
            // A stored 0 means no time recorded yet: the current time is saved and no ad is shown
            // on this call.
            if (l.longValue() == 0) {
                PreferenceStore.getInstance(context, "tdownloader_preference").put(date.getTime(), "tdownloader_last_interstitial_shown_time");
            } else {
                int intValue = (Integer) PreferenceStore.getInstance(context, "tdownloader_preference").get("tdownloader_time_in_min_beetwen_interstitial", Integer.class, Integer.valueOf(0));

                // an unset interval falls back to ten minutes
                int minutes = intValue == 0 ? 10 : intValue;

                // Example: last time 1,000,000 ms, now 1,700,000 ms, interval unset so 10 minutes
                // or 600,000 ms; 700,000 is at least 600,000, so an ad is requested if showAd is
                // set.
                if (date.getTime() - l.longValue() >= TimeUnit.MINUTES.toMillis(minutes) && this.showAd) {
                    InterstitialManager.getInstance((Activity) context).showInterstitialIfCan((String) this.payload);
                }
            }
        }
    }

    public InterstitialAdAction(BrowserViewController browserViewController, BrowserDownloadItem downloadItem) {
        this.target = browserViewController;
        this.payload = downloadItem;
        this.showAd = false;
    }
}
