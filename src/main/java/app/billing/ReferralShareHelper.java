/*
 * Shares a referral link from an activity. The device's ANDROID_ID becomes the user id,
 * ReferralLinkBuilder makes the long link, and a dynamic link builder turns it into a short link,
 * which ReferralShareListener shares on success.
 */
package app.billing;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import app.archive.adapter.DispatchingCallback;
import dynamiclinks.DynamicLinksProvider;
import it.ixnenex.tdownloader.TDownloadedApplication;
import linkbuilder.DynamicLinkBuilder;

public final class ReferralShareHelper {
    public static ReferralShareHelper instance = null;

    public static ReferralShareHelper getInstance() {

        if (instance == null)
            instance = new ReferralShareHelper();
        return instance;
    }


    public static void shareReferral(Activity context) {

        String uuid = Settings.Secure.getString(TDownloadedApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        DynamicLinkBuilder linkBuilder = DynamicLinksProvider.getInstance().createDynamicLink();
        Uri referralLink = Uri.parse(ReferralLinkBuilder.buildReferralLink(uuid));
        ((Bundle) linkBuilder.parameters).putParcelable("dynamicLink", referralLink);

        // Both listeners are attached to the task returned by buildShortLink; DispatchingCallback
        // runs when the task completes, whether it succeeded or not.
        linkBuilder.buildShortLink()
                .addOnSuccessListener(new ReferralShareListener(context))
                .addOnCompleteListener(new DispatchingCallback(context, 3));
    }
}
