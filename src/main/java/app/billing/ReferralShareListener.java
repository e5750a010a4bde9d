/*
 * Opens a share of a link, with the app's referral text as the message and the app name as the
 * title. onSuccess shares the short link taken from a dynamic-link result, while run shares the
 * Play Store page instead.
 */
package app.billing;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import app.prefs.FileOpenHelper;
import dynamiclinks.ShortLinkResult;
import io.reactivex.functions.Action;
import it.appideas.totaldownloader.R;

public final class ReferralShareListener implements OnSuccessListener, Action {
    public final Context context;

    public ReferralShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        String requestLink=(((ShortLinkResult) result).getShortLink()).toString();
        FileOpenHelper.shareLink(context,requestLink,context.getString(R.string.recommend_app_content_referral),
                context.getResources().getString(R.string.app_name));
    }

    @Override
    public void run() {

        // Builds the store page URL from the running package name, so this path needs no config
        // and no link request.
        String urlManualCreated ="https://play.google.com/store/apps/details?id="+context.getPackageName();
        FileOpenHelper.shareLink(context,urlManualCreated,context.getString(R.string.recommend_app_content_referral),
                context.getResources().getString(R.string.app_name));
    }
}
