package app.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.net.URI;
import java.net.URISyntaxException;

import app.billing.AnalyticsTracker;
import app.logging.Logger2;
import app.prefs.AppExecutor;

public final class UrlDownloadPresenter extends z9.a_2<BrowserView2> {
    public final Context context;
    public final AnalyticsTracker analytics;

    public UrlDownloadPresenter(Activity activity) {
        this.context = activity;
        this.analytics = AnalyticsTracker.getInstance(activity);
    }

    @Override
    public final void a(aa.a_2 view) {
        BrowserView2 browserView2 = (BrowserView2) view;
    }

    @Override
    public final void b(boolean z) {
    }

    /**
     * Logs a recognized download with the host of str; the work is subscribed and observed on the
     * scheduler rj.a_2.c.
     */
    public final void trackRecognizedDownload(String str, String str2) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                String site = str;
                Logger2.log("url: " + site + " , src: " + str2);
                AnalyticsTracker tracker = UrlDownloadPresenter.this.analytics;
                Bundle params = android.support.v4.media.c_2.b(tracker);
                try {
                    // If parsing fails, the full string is logged; a string without a host yields
                    // null.
                    site = new URI(site).getHost();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                params.putString("urlSite", site);
                params.putString("srcVideo", str2);
                tracker.firebase.logEvent(params, "url_recognized_downloaded");
            }
        };
        ti.b completable = new cj.g_2(runnable);
        AppExecutor.getInstance();
        ti.x_2 scheduler = rj.a_2.c;
        ti.b scheduled = completable.g(scheduler);
        AppExecutor.getInstance();
        scheduled.d(scheduler).e();
    }
}
