/*
 * Opens a URL carried in the activity's launch intent. Action 0 checks that the intent holds a
 * "url" extra and, if so, schedules a new handler with action 1 on the main thread. That second
 * handler starts an ACTION_VIEW intent for the URL.
 */
package app.ads4;

import android.content.Intent;
import android.net.Uri;

import it.ixnenex.tdownloader.MainRouterActivity;

import app.prefs.AppExecutor;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

public final class DeepLinkHandler implements Action {

    public final int action;

    public final MainRouterActivity activity;

    public DeepLinkHandler(MainRouterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainRouterActivity activity = this.activity;
        // Every action value other than 0 takes the URL-opening path.
        switch (action) {
            case 0:
                int i = MainRouterActivity.NONE_VALUE;
                if ((activity.getIntent() != null) && (activity.getIntent().getExtras() != null) && (activity.getIntent().getExtras().getString("url") != null)) {
                    Completable source = Completable.fromAction(new DeepLinkHandler(activity, 1));
                    AppExecutor.getInstance();
                    source.subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                }
                return;
            default:
                // This path assumes the intent's extras and url extra exist, which only the action
                // 0 check ensures.
                int i2 = MainRouterActivity.NONE_VALUE;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(activity.getIntent().getExtras().getString("url")));
                activity.startActivity(intent);
                return;
        }
    }
}
