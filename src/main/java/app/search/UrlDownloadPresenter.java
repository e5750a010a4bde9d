/*
 * Presenter that records download analytics and looks up bookmarks. trackRecognizedDownload wraps
 * the event logging in a Completable and runs it on the io scheduler, so the caller returns at
 * once and never sees its outcome; getBookmark passes straight through to DatabaseQueries.
 * attachView and detachView keep no view.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.net.URI;
import java.net.URISyntaxException;

import app.billing.AnalyticsTracker;
import timber.log.Timber;
import app.prefs.AppExecutor;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import it.ixnenex.tdownloader.model.BookmarkEntry;

public final class UrlDownloadPresenter extends MvpBasePresenter<BrowserView2> {
    public final Context context;
    public final AnalyticsTracker analytics;

    /**
     * The tracker is fetched once from the activity and reused for every event this presenter
     * logs.
     */
    public UrlDownloadPresenter(Activity activity) {
        this.context = activity;
        this.analytics = AnalyticsTracker.getInstance(activity);
    }

    @Override
    public final void attachView(BrowserView2 view) {
        BrowserView2 browserView2 = (BrowserView2) view;
    }

    @Override
    public final void detachView(boolean z) {
    }

    /**
     * Logs a recognized download with the host of str; the work is subscribed and observed on the
     * scheduler Schedulers.io().
     */
    /**
     * The bookmark saved for this address, or null.
     */
    public final BookmarkEntry getBookmark(String url) {
        return DatabaseQueries.findBookmarkByUrl(url);
    }

    public final void trackRecognizedDownload(String str, String str2) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                String site = str;
                Timber.d("url: " + site + " , src: " + str2);
                AnalyticsTracker tracker = UrlDownloadPresenter.this.analytics;
                // The parameter bundle comes from c_2.b applied to the tracker.
                Bundle params = android.support.v4.media.c_2.b(tracker);
                // site is replaced by the host part of str when it parses as a URI; on a syntax
                // error it keeps the raw str.
                try {
                    site = new URI(site).getHost();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                params.putString("urlSite", site);
                params.putString("srcVideo", str2);
                tracker.firebase.logEvent("url_recognized_downloaded", params);
            }
        };
        Completable completable = Completable.fromRunnable(runnable);
        AppExecutor.getInstance();
        Scheduler scheduler = Schedulers.io();
        Completable scheduled = completable.subscribeOn(scheduler);
        AppExecutor.getInstance();
        // subscribe() is what starts the work; without it the Runnable would never run.
        scheduled.observeOn(scheduler).subscribe();
    }
}
