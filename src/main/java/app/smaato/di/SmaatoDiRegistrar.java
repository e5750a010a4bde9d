/*
 * Registry callback that wires core Smaato bindings from the four captured constructor values. It
 * adds two named Boolean flags, the Application, the named SOMA API URL string, and singleton
 * factories for app metadata, the config hint builder, the manifest checker, the background
 * detector, header utilities and SDK configuration. Apart from accept, the class only stores those
 * values for the small factories it creates.
 */
package app.smaato.di;

import android.app.Application;

import factories.ConfigurationFactory;
import factories.HintBuilderFactory;
import factories.SingletonFactory;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;
import com.smaato.sdk.core.util.fi.Consumer;

public final class SmaatoDiRegistrar implements Consumer<DiRegistry> {

    public final boolean httpsOnly;
    public final boolean loggingEnabled;
    public final Application application;
    public final ExpectedManifestEntries expectedManifestEntries;

    public SmaatoDiRegistrar(boolean httpsOnly,
                             boolean loggingEnabled,
                             Application application,
                             ExpectedManifestEntries expectedManifestEntries) {

        this.httpsOnly = httpsOnly;
        this.loggingEnabled = loggingEnabled;
        this.application = application;
        this.expectedManifestEntries = expectedManifestEntries;
    }

    @Override
    public final void accept(DiRegistry diRegistry) {

        // Names let two Boolean bindings live side by side; other code must use these exact
        // strings to look them up.
        diRegistry.registerFactory("https_only", Boolean.class, new HttpsOnlyFactory(httpsOnly));
        diRegistry.registerFactory("name_is_logging_enabled", Boolean.class, new LoggingEnabledFactory(loggingEnabled));

        diRegistry.registerFactory(Application.class, new ContextualFactory(application, 0));
        // This factory reads GenericConfigProvider when the URL is resolved, so that provider must
        // be available in the container by then.
        diRegistry.registerFactory("SOMA_API_URL", String.class, new ModuleFactory(0));

        diRegistry.registerSingletonFactory(AppMetaData.class, new SingletonFactory(28));

        diRegistry.registerSingletonFactory(SdkConfigHintBuilder.class, new HintBuilderFactory(26));

        // Kind 1 of ContextualFactory resolves a logger and AppMetaData from the container when
        // the checker is built, which relies on the AppMetaData binding registered above.
        diRegistry.registerSingletonFactory(AppConfigChecker.class, new ContextualFactory(expectedManifestEntries, 1));

        diRegistry.registerSingletonFactory(AppBackgroundDetector.class, new ModuleFactory(1));
        diRegistry.registerSingletonFactory(HeaderUtils.class, new SingletonFactory(29));

        diRegistry.registerSingletonFactory(SdkConfiguration.class, new ConfigurationFactory(29));



    }
}
