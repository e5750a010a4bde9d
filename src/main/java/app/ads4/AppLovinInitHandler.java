/*
 * Bridges RxJava and AppLovin SDK startup to the activity's banner delegate. accept asks the
 * delegate to build its banner. The SDK-initialized callback flags a forced ad check and, when ads
 * are enabled, checks Play Services. Both callbacks do nothing while the activity has no delegate.
 */
package app.ads4;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import it.ixnenex.tdownloader.MainRouterActivity;

import timber.log.Timber;
import io.reactivex.functions.Consumer;

public final class AppLovinInitHandler implements Consumer, AppLovinSdk.SdkInitializationListener {

    public final MainRouterActivity activity;

    public AppLovinInitHandler(MainRouterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        MainRouterActivity activity = this.activity;
        if (activity.delegate != null) {
            activity.delegate.initBanner();
        }
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration c) {
        MainRouterActivity activity = this.activity;
        if (activity.delegate != null) {
            activity.delegate.forceAdCheck = true;
            Timber.d("applovin init done , " + c.getConsentDialogState());
            // The Play Services check runs only when ads are enabled, but forceAdCheck is set
            // either way.
            if (activity.delegate.adsEnabled) {
                activity.delegate.checkPlayServices();
            }
        }
    }
}
