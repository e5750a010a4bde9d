/*
 * Container factory whose result depends on kind and uses the stored source as input. Kind 0
 * returns the source as the Application, kind 1 builds an AppConfigChecker from the container's
 * logger and AppMetaData with the source as the expected manifest entries, and any other kind
 * passes the source to RewardedAdsModuleInterface.e. The source must be of the type its kind casts
 * to, or get throws ClassCastException.
 */
package app.smaato.di;

import android.app.Application;

import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;

public final class ContextualFactory implements ClassFactory {
    public final Object source;
    public final int kind;

    public ContextualFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {

        switch (kind){
            case 0:
                return (Application) this.source;

            case 1:
                Logger logger = DiLogLayer.getLoggerFrom(diConstructor);
                AppMetaData appMetaData = diConstructor.get(AppMetaData.class);

                return new AppConfigChecker(logger,
                        (ExpectedManifestEntries) this.source,
                        appMetaData);

            default:
                return RewardedAdsModuleInterface.e((RewardedAdsModuleInterface) this.source, diConstructor);
        }
    }

}
