/*
 * Runnable with two jobs chosen by constructor through mode. Mode 0 logs a url_not_recognized
 * analytics event for a page address and video source through the presenter's tracker. Mode 1
 * loads the redirect address inside the n.h_2 activity, in a new WebView with a centered progress
 * spinner when the device supports WebView, else through an external VIEW intent.
 */
package app.search;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.billing.AnalyticsTracker;
import timber.log.Timber;

public final class UrlRunnable implements Runnable {
    public final String url;
    public final String src;
    public final Object target;
    /**
     * 0 from the presenter constructor and 1 from the n.h_2 constructor; run casts target by this
     * value, so the two must match.
     */
    public final int mode;

    public UrlRunnable(UrlDownloadPresenter presenter, String url, String src) {
        this.target = presenter;
        mode = 0;
        this.url = url;
        this.src = src;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                String normalizedUrl = url;

                Timber.d("url: " + normalizedUrl + " , src: " + src);
                AnalyticsTracker analytics = ((UrlDownloadPresenter) target).analytics;
                String hostUrl = normalizedUrl;
                String videSrc = src;

                Bundle params = new Bundle();

                // The address is logged as given, without reducing it to its host.
                params.putString("urlSite", hostUrl);
                params.putString("srcVideo", videSrc);

                analytics.firebase.logEvent("url_not_recognized", params);
                return;
            }
            default: {
                String clickUrl = url;
                n.h_2 adActivity = (n.h_2) target;
                adActivity.a = clickUrl;
                // The android.software.webview system feature decides between an in-app WebView
                // and an external app.
                boolean hasWebView = adActivity.getPackageManager().hasSystemFeature("android.software.webview");
                String redirectUrl = src;
                if (hasWebView) {
                    adActivity.g = new WebView(adActivity);
                    n.g_2.b().f(0, "Redirecting to ad click", "com.brandio");
                    ProgressBar bar = new ProgressBar(adActivity);
                    adActivity.g.setWebViewClient(new n.i(adActivity, bar));
                    adActivity.g.getSettings().setJavaScriptEnabled(true);
                    try {
                        adActivity.g.loadUrl(redirectUrl);
                        ViewGroup group = new RelativeLayout(adActivity);
                        group.addView(adActivity.g);
                        // WRAP_CONTENT (-2) size with rule 13, CENTER_IN_PARENT, set to TRUE (-1),
                        // so the spinner sits centered over the MATCH_PARENT WebView.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                        layoutParams.addRule(13, -1);
                        bar.setLayoutParams(layoutParams);
                        group.addView(bar);
                        adActivity.g.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                        adActivity.setContentView(group);
                    } catch (Exception e) {
                        adActivity.finish();
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(redirectUrl));
                    PackageManager packageManager = adActivity.getPackageManager();
                    // The intent starts only when some activity can handle it; otherwise nothing
                    // happens.
                    if (packageManager != null && packageManager.queryIntentActivities(intent, 0).size() > 0) {
                        adActivity.startActivity(intent);
                    }
                }
                return;
            }
        }
    }

    public UrlRunnable(n.h_2 adActivity, String url, String rawUrl, String redirectUrl) {
        mode = 1;
        this.target = adActivity;
        this.url = url;
        this.src = redirectUrl;
    }
}
