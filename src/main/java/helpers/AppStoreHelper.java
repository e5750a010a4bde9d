package helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the Play Store, for rating it.
 */
public final class AppStoreHelper {

    public static AppStoreHelper instance;

    private AppStoreHelper() {
    }

    public static synchronized AppStoreHelper getInstance() {
        if (instance == null) {
            instance = new AppStoreHelper();
        }
        return instance;
    }

    /**
     * Opens the store app on this package; without a store app the web page is opened instead.
     */
    public static void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
