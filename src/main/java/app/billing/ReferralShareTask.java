/*
 * Runs the referral share started from settings. run builds a broadcast PendingIntent, the
 * referral link for this device's ANDROID_ID, and a short-link request. A successful result goes
 * to CallbackDispatcher along with the PendingIntent, and completion goes to a second
 * ReferralShareTask. That instance's onComplete falls back to sharing the store link if the
 * request failed, logs a referral_from_settings event, and runs DispatchingCallback for the
 * controller on the main-thread scheduler.
 */
package app.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ad.consumers.CallbackDispatcher;
import app.archive.adapter.DispatchingCallback;
import app.consent.ErrorLogger;
import app.prefs.AppExecutor;
import io.reactivex.Completable;
import dynamiclinks.DynamicLinksProvider;
import io.reactivex.functions.Action;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import linkbuilder.DynamicLinkBuilder;

public final class ReferralShareTask implements Action, OnCompleteListener {

    public final BaseController controller;
    public final Context context;

    public ReferralShareTask(Context context, BaseController appController) {
        this.context = context;
        this.controller = appController;
    }

    @Override
    public void run() {
        Intent intent = new Intent("total_choose_app_share_link");
        // Only this app's receiver (MainRouterActivity's ReferralAppReceiver) gets the pick.
        intent.setPackage(context.getPackageName());
        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent across shares.
        // FLAG_MUTABLE lets the chooser add the picked app (EXTRA_CHOSEN_COMPONENT) when it sends it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 6000, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_MUTABLE);
        String uuid = Settings.Secure.getString(TDownloadedApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        DynamicLinkBuilder linkBuilder = DynamicLinksProvider.getInstance().createDynamicLink();
        Uri referralLink = Uri.parse(ReferralLinkBuilder.buildReferralLink(uuid));
        ((Bundle) linkBuilder.parameters).putParcelable("dynamicLink", referralLink);
        // A new task object handles completion, so its onComplete uses the same context and
        // controller that this instance was built with.
        linkBuilder.buildShortLink()
                .addOnSuccessListener(new CallbackDispatcher(4, context, pendingIntent))
                .addOnCompleteListener(new ReferralShareTask(context, controller));
    }

    /**
     * Runs after both success and failure, so the event is logged and the controller callback runs
     * once for each short-link request.
     */
    @Override
    public void onComplete(Task task) {
        if (task.getException() != null) {
            // no short link could be built: share the store link instead
            ErrorLogger.logException(task.getException());
            // ReferralShareListener.run is wrapped in a Completable and scheduled on the
            // main-thread scheduler, where the share is started.
            Completable shareLink = Completable.fromAction(new ReferralShareListener(context));
            AppExecutor.getInstance();
            shareLink.subscribeOn(AppExecutor.getInstance().getMainThreadScheduler()).subscribe();
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(TDownloadedApplication.appContext);
        Bundle bundle = android.support.v4.media.c_2.b(tracker);
        tracker.firebase.logEvent("referral_from_settings", bundle);
        Completable dismissProgress = Completable.fromAction(new DispatchingCallback(controller, 4));
        AppExecutor.getInstance();
        dismissProgress.subscribeOn(AppExecutor.getInstance().getMainThreadScheduler()).subscribe();

    }
}
