/*
 * Container factory chosen by an integer kind, where each call to get dispatches on kind to one
 * provider. Kind 0 reads the SOMA URL from the global configuration, kind 1 builds an
 * AppBackgroundDetector, and kinds 2 to 19 call static helpers of the rewarded, browser, rich
 * media and core modules. Any other value, negatives included, falls to the MVVM default. The
 * factory caches nothing, so whether a result is shared depends on how the registry registers it.
 */
package app.smaato.di;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.remoteconfig.global.GenericConfigProvider;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;

public final class ModuleFactory implements ClassFactory {
    public final int kind;

    public ModuleFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {

        switch (kind){
            case 0:
                // GenericConfigProvider is looked up at call time, so the URL comes from whatever
                // configuration the provider holds when this value is requested.
                return diConstructor.get(GenericConfigProvider.class).getConfiguration().getConfigUrls().getSomaUrl();

            case 1:
                // Each call builds a new detector; SmaatoDiRegistrar registers this kind through
                // registerSingletonFactory.
                return new AppBackgroundDetector(DiLogLayer.getLoggerFrom(diConstructor));

            case 2 :
                return RewardedAdsModuleInterface.b(diConstructor);

            case 3 :
                return DiBrowserLayer.a(diConstructor);

            case 4 :
                return DiBrowserLayer.b(diConstructor);

            case 5 : return RichMediaLightModuleInterface.p(diConstructor);

            case 6 : return RichMediaLightModuleInterface.c(diConstructor);
            case 7 : return RichMediaLightModuleInterface.h(diConstructor);
            case 8 : return RichMediaLightModuleInterface.a(diConstructor);
            case 9 : return RichMediaLightModuleInterface.v(diConstructor);
            case 10 : return CoreModuleInterface.b(diConstructor);
            case 11 : return CoreModuleInterface.h(diConstructor);
            case 12 : return CoreModuleInterface.v(diConstructor);
            case 13 : return CoreModuleInterface.r(diConstructor);
            case 14 : return CoreModuleInterface.c(diConstructor);
            case 15 : return CoreModuleInterface.C(diConstructor);
            case 16 : return CoreModuleInterface.l(diConstructor);
            case 17 : return CoreModuleInterface.q(diConstructor);
            case 18 : return CoreModuleInterface.D(diConstructor);
            case 19 : return CoreModuleInterface.d(diConstructor);

            default:
                return MvvmCommonInterface.c(diConstructor);
        }


    }

}
