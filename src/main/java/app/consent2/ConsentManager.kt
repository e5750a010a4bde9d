/*
 * Builds and wires the consent SDK's object graph from UsercentricsOptions and an optional Android
 * Context, and exposes it through Components. Each collaborator sits in a Kotlin lazy, so it is
 * built on first read and only once per ConsentManager. Reading one value builds its dependencies
 * in turn: for example, tcf builds tcfService, settingsService, deviceStorage, consentsService and
 * storedDataService. Most network-backed services share one RestClient, NetworkResolver,
 * JsonParser, cache storage and request strategy. The first read of deviceStorage runs the
 * stored-data migrations up to version 4, and prepare and boot are the calls that set the
 * lifecycle, session and consents services going.
 */
package app.consent2

import access.ComponentAccess
import access.DefaultComponentAccess
import agent.AndroidUserAgentProvider
import agent.UserAgentProvider
import android.content.Context
import apiclient.ApiClient
import bindings.Binding
import bundles.ServiceBundle
import collector.DataCollector
import collector.DefaultDataCollector
import com.applovin.exoplayer2.g.e.n_2
import com.criteo.publisher.j_2
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationException
import common.RemoteApi
import common.blankToNull
import consents.ConsentsService
import consents.DefaultConsentsService
import content.ContentRepository
import contentapi.ContentApi
import contentservice.ContentService
import dispatch.CallQueue
import dispatch.DispatcherProvider
import etag.DefaultEtagCacheStorage
import cyvonix.CyvoNixStorage
import extendedloader.ExtendedSettingsLoader
import extendedrepo.ExtendedSettingsRepository
import extendedservice.DefaultExtendedSettingsService
import extendedservice.ExtendedSettingsService
import facade.SdkFacade
import files.CacheFileStorage
import files.FileStorage
import holders.DualHolder
import http.DefaultRestClient
import http.HttpClient
import http.RestClient
import initialization.DefaultInitializer
import initialization.Initializer
import json.JsonParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import lifecycle.AppLifecycleListener
import lifecycle.LifecycleListener
import lifecycle.LifecycleListenerCallback
import localdata.PreferencesDataSource
import locale.LocalizationRepository
import localization.DefaultLocalizationService
import localization.LocalizationService
import localstore.LocalStore
import localstore.PreferencesLocalStore
import locator.ClassLocator
import locator.DefaultClassLocator
import logging.DefaultLogger
import logging.Logger
import logwriter.ConsoleWriter
import mediation.MediationFacade
import mediators.ContextMediator
import mediators.ContextSdkMediator
import mediators.DefaultMediator
import mediators.GenericSdkMediator
import mediators.LibraryMediator
import mediators.SdkMediator
import mediators.ServiceMediator
import migrations.Migration
import migrations.MigrationToVersion1
import migrations.MigrationToVersion2
import migrations.MigrationToVersion3
import migrations.MigrationToVersion4
import network.DefaultNetworkResolver
import network.DefaultSessionApi
import network.NetworkResolver
import network.SessionApi
import ordinals.Ordinals
import prefs.StorageHolder
import registry.MediatorRegistry
import reporting.ReportingService
import session.DefaultSessionService
import session.SessionService
import settings.DefaultSettingsService
import settings.SettingsService
import settingsaccess.DefaultSettingsProvider
import consent.settings.SettingsProvider
import settingsaccess.SettingsReporter
import settingsapi.SettingsApi
import settingsloader.SettingsLoader
import settingsrepo.PrimarySettingsRepository
import settingsrepo.SecondarySettingsRepository
import startup.StartupCoordinator
import storage.AppContextProvider
import storage.DeviceStorage
import storage.KeyValueStorage
import storage.MigratingDeviceStorage
import storage.SharedPreferencesStorage
import storeddata.StoredDataRepository
import storedservice.DefaultStoredDataService
import storedservice.StoredDataService
import tcf.DefaultTcf
import tcf.Tcf
import tcfrepo.TcfExtrasRepository
import tcfrepo.TcfRepository
import tcfservice.DefaultTcfService
import tcfservice.TcfService
import tracking.ConsentTracker
import transport.TimeoutHttpClient

/**
 * The context may be null, but fileStorage dereferences it with !! and both preference stores need
 * AppContextProvider to give back a non-null context. Reading localStore, deviceStorage or
 * anything backed by the file cache therefore throws NullPointerException when no context was
 * passed.
 */
class ConsentManager(
    val options: UsercentricsOptions,
    context: Context?
) : Components {

    /**
     * Uses options.f unless blankToNull turns it into null, and otherwise options.a. boot passes
     * the result to cyvoNixStorage.setScope.
     */
    val controllerId: String = options.f.blankToNull() ?: options.a

    val networkMode = options.h

    override val requestStrategy: Lazy<RequestStrategy> = lazy { DefaultRequestStrategy() }

    /**
     * The class locator is not passed directly but set on the a property of a new j_2. Building
     * this provider also builds classLocator and localStore, and localStore reads sdkPreferences,
     * so a context is needed here.
     */
    val userAgentProvider: Lazy<UserAgentProvider> = lazy {
        val locator = classLocator.value
        val locatorHolder = j_2()
        locatorHolder.a = locator
        AndroidUserAgentProvider(context, locatorHolder, localStore, options)
    }

    val timeoutMillis: Lazy<Long> = lazy {
        var timeout = options.d
        // Only positive values pass. An options.d of 3000 is kept as it is, while 0 or -5 logs the
        // warning and becomes 10000.
        if (timeout <= 0L) {
            logger.warn(
                ("\n                    Invalid timeoutMillis=" + timeout
                        + ", using the default one \n                    10000 milliseconds. Only positive timeout \n                    values are allowed (>0).\n                    ").trimIndent(),
                null
            )
            timeout = 10000L
        }
        timeout
    }

    val appContextProvider: Lazy<AppContextProvider> = lazy { AppContextProvider(context) }

    // The HTTP client is shared process-wide through the holder singleton
    val httpClient: Lazy<HttpClient> = lazy {
        val timeout = timeoutMillis.value
        // The holder and its client are created only when the static instance is still empty. The
        // timeout of whichever ConsentManager first reads httpClient is fixed into the shared
        // client, and later instances reuse that client whatever their own timeoutMillis is.
        var holder = HttpClientHolder.instance
        if (holder == null) {
            holder = HttpClientHolder()
            HttpClientHolder.instance = holder
        }
        var client = holder.httpClient
        if (client == null) {
            client = TimeoutHttpClient(timeout)
            holder.httpClient = client
        }
        client
    }

    val networkResolver: Lazy<NetworkResolver> = lazy { DefaultNetworkResolver(networkMode) }

    /**
     * Every API object below goes through this one client, so they all share the HTTP client, user
     * agent and dispatchers.
     */
    val restClientLazy: Lazy<RestClient> = lazy {
        DefaultRestClient(httpClient.value, userAgentProvider.value, dispatcherProvider)
    }

    val loggerLazy: Lazy<Logger> = lazy { DefaultLogger(options.e, ConsoleWriter()) }

    val sessionApi: Lazy<SessionApi> = lazy {
        val client = restClient
        val resolver = networkResolver.value
        // The app id is read once from provide() when this lazy runs, and the session API keeps
        // that value.
        val appId = userAgentProvider.value.provide().appId
        DefaultSessionApi(client, appId, resolver)
    }

    val extendedSettingsService: Lazy<ExtendedSettingsService> = lazy {
        // This SettingsApi differs from the one in settingsServiceLazy only by its last argument:
        // 1 here and 0 there.
        val api = SettingsApi(restClient, networkResolver.value, 1)
        val repository = ExtendedSettingsRepository(
            api, jsonParser, logger, cyvoNixStorage.value, requestStrategy.value
        )
        DefaultExtendedSettingsService(repository, deviceStorage.value, logger)
    }

    /**
     * Joins a primary repository fed by SettingsApi and a secondary one fed by ContentApi. Both
     * use the shared cache storage and request strategy.
     */
    val settingsServiceLazy: Lazy<SettingsService> = lazy {
        val settingsApi = SettingsApi(restClient, networkResolver.value, 0)
        val settingsRepository = PrimarySettingsRepository(
            settingsApi, jsonParser, logger, cyvoNixStorage.value, requestStrategy.value
        )
        val contentApi = ContentApi(logger, networkResolver.value, restClient, 1)
        val secondaryRepository = SecondarySettingsRepository(
            contentApi, jsonParser, logger, cyvoNixStorage.value, requestStrategy.value
        )
        DefaultSettingsService(settingsRepository, secondaryRepository)
    }

    /**
     * The RemoteApi is handed over on a new j_2. Reading initializer builds tcfService and
     * settingsProvider, and settingsProvider in turn builds settingsLoader, settingsService and
     * localizationService.
     */
    val initializer: Lazy<Initializer> = lazy {
        val remoteApi = RemoteApi(restClient)
        val apiHolder = j_2()
        apiHolder.a = remoteApi
        DefaultInitializer(dispatcherProvider, tcfService.value, apiHolder, settingsProvider.value)
    }

    val localizationServiceLazy: Lazy<LocalizationService> = lazy {
        val client = restClient
        val resolver = networkResolver.value
        // Binding carries the client and resolver as a pair, where other repositories get an API
        // object.
        val apiBinding = Binding()
        apiBinding.first = client
        apiBinding.second = resolver
        val repository = LocalizationRepository(
            apiBinding, jsonParser, logger, cyvoNixStorage.value, requestStrategy.value
        )
        DefaultLocalizationService(repository)
    }

    val settingsLoader: Lazy<SettingsLoader> = lazy {
        // SettingsReporter only receives the logger. Both the settings and localization services
        // are read through their getters, so they are built here if they are not yet.
        SettingsLoader(settingsService, localizationService, SettingsReporter(logger), dispatcherProvider)
    }

    val consentsService: Lazy<ConsentsService> = lazy {
        val resolver = networkResolver
        // All four API objects share restClient, jsonParser and one resolver instance. The
        // resolver Lazy is read several times, but it always yields the same object.
        val apiClient = ApiClient(restClient, resolver.value, jsonParser)
        val consentApi = com.usercentrics.sdk.v2.consent.api.a_2(
            restClient, resolver.value, jsonParser, componentAccess.value
        )
        val consentLookupApi = com.usercentrics.sdk.v2.consent.api.b(restClient, resolver.value, jsonParser)
        val consentSyncApi = com.usercentrics.sdk.v2.consent.api.c_2(
            restClient, resolver.value, jsonParser, userAgentProvider.value
        )
        // Reading deviceStorage here means the first access to consentsService also runs the
        // storage migrations.
        DefaultConsentsService(
            dispatcherProvider, logger, apiClient, consentApi, consentLookupApi, consentSyncApi,
            deviceStorage.value, settingsService, settingsProvider.value
        )
    }

    override val sdkFacade: Lazy<SdkFacade> = lazy {
        val bundle = ServiceBundle(logger, deviceStorage.value, dataCollector.value)
        // The same logger and device storage pair goes in twice, once as a Binding and once as a
        // DualHolder. SdkFacade receives both.
        val storageBinding = Binding()
        storageBinding.first = logger
        storageBinding.second = deviceStorage.value
        val storageHolder = DualHolder()
        storageHolder.first = logger
        storageHolder.second = deviceStorage.value
        SdkFacade(
            consentTracker, deviceStorage.value, settingsProvider.value, storedDataService.value,
            tcf.value, bundle, storageBinding, storageHolder, componentAccess.value, logger
        )
    }

    val startupCoordinatorLazy: Lazy<StartupCoordinator> = lazy {
        StartupCoordinator(initializer.value, logger)
    }

    /**
     * lifecycleCallback is declared further down. This works because no lazy is read during
     * construction, so every field is assigned before any lambda runs.
     */
    val lifecycleListener: Lazy<LifecycleListener> = lazy { AppLifecycleListener(lifecycleCallback.value) }

    val lifecycleCallback: Lazy<LifecycleListenerCallback> = lazy {
        // Building the callback starts the session service chain: deviceStorage with its
        // migrations, then sessionApi and restClient.
        LifecycleListenerCallback(sessionService.value, componentAccess.value)
    }

    val defaultPreferences: Lazy<KeyValueStorage> = lazy {
        val appContext = appContextProvider.value.context!!
        // Mode 0 is Context.MODE_PRIVATE. The package name plus "_preferences" is the file Android
        // uses for an app's default shared preferences.
        val sharedPreferences = appContext.getSharedPreferences(appContext.packageName + "_preferences", 0)
        SharedPreferencesStorage(sharedPreferences)
    }

    val sdkPreferences: Lazy<KeyValueStorage> = lazy {
        val appContext = appContextProvider.value.context!!
        // A separate private preferences file. StorageHolder is given both files so the migrations
        // can read one and write the other.
        val sharedPreferences = appContext.getSharedPreferences("usercentrics", 0)
        SharedPreferencesStorage(sharedPreferences)
    }

    override val deviceStorage: Lazy<DeviceStorage> = lazy {
        val storageHolder = StorageHolder(defaultPreferences.value, sdkPreferences.value)
        val storageLogger = logger
        val storageJson = jsonParser
        val migrations = ArrayList<Migration>()
        // The migrations are listed in target-version order. MigrationToVersion3 takes the JSON
        // parser instead of a version number.
        migrations.addAll(arrayOf(MigrationToVersion1(storageHolder, 1)))
        migrations.addAll(arrayOf(MigrationToVersion2(storageHolder, 2)))
        val migrationJson = jsonParser
        migrations.addAll(arrayOf(MigrationToVersion3(storageHolder, migrationJson)))
        migrations.addAll(arrayOf(MigrationToVersion4(storageHolder, 4)))
        val storage = MigratingDeviceStorage(storageHolder, storageLogger, 4, migrations, storageJson)
        val versionStorage = storage.versionStorage
        val currentVersion = versionStorage.getVersion(0)
        if (currentVersion == 0) {
            // Without a stored version, migrate only if any known key is already present
            var storedDataFound = false
            for (ordinal in Ordinals.values(9)) {
                if (storage.holder.sdkStorage.contains(n_2.j(ordinal))) {
                    storedDataFound = true
                    break
                }
            }
            // With no stored version and none of the probed keys present, the install counts as
            // fresh. The version is written as 4 and no migration runs.
            if (!storedDataFound) {
                versionStorage.setVersion(4)
                return@lazy storage
            }
        } else if (currentVersion >= 4) {
            versionStorage.setVersion(4)
            return@lazy storage
        }
        // Steps one version at a time. From version 2 this runs 2 to 3 and then 3 to 4; from 0
        // with data present it runs all four steps.
        for (targetVersion in (currentVersion + 1)..4) {
            val sourceVersion = targetVersion - 1
            try {
                storage.migrate(sourceVersion, targetVersion)
            } catch (exception: Throwable) {
                throw MigrationException(
                    "Cannot migrate stored data from $sourceVersion to $targetVersion",
                    exception
                )
            }
        }
        versionStorage.setVersion(4)
        storage
    }

    val sessionService: Lazy<SessionService> = lazy {
        DefaultSessionService(dispatcherProvider, deviceStorage.value, sessionApi.value)
    }

    val extendedSettingsLoader: Lazy<ExtendedSettingsLoader> = lazy {
        ExtendedSettingsLoader(extendedSettingsService.value, dispatcherProvider)
    }

    override val storedDataService: Lazy<StoredDataService> = lazy {
        DefaultStoredDataService(storedDataRepository.value)
    }

    /**
     * Stored data is read from sdkPreferences directly and not through deviceStorage. Reading
     * storedDataService therefore does not trigger the migrations.
     */
    val preferencesDataSource: Lazy<PreferencesDataSource> = lazy { PreferencesDataSource(sdkPreferences.value) }

    val storedDataRepository: Lazy<StoredDataRepository> = lazy {
        StoredDataRepository(preferencesDataSource.value, jsonParser)
    }

    /**
     * Settings reach consumers through this provider, which wraps the loader. The provider is
     * shared by initializer, consentsService, sdkFacade and consentTracker.
     */
    override val settingsProvider: Lazy<SettingsProvider> = lazy { DefaultSettingsProvider(settingsLoader.value) }

    val consentTrackerLazy: Lazy<ConsentTracker> = lazy {
        ConsentTracker(
            consentsService.value, settingsProvider.value, settingsService,
            deviceStorage.value, tcf.value, logger
        )
    }

    override val dataCollector: Lazy<DataCollector> = lazy { DefaultDataCollector(deviceStorage.value, logger) }

    val tcfService: Lazy<TcfService> = lazy {
        val client = restClient
        val resolver = networkResolver
        // The extras repository gets the client and resolver in a DualHolder, while TcfRepository
        // gets them through an ApiClient.
        val apiHolder = DualHolder()
        apiHolder.first = client
        apiHolder.second = resolver.value
        val apiClient = ApiClient(restClient, resolver.value)
        val repository = TcfRepository(
            apiClient, jsonParser, logger, cyvoNixStorage.value, requestStrategy.value
        )
        val extrasRepository = TcfExtrasRepository(
            apiHolder, jsonParser, logger, cyvoNixStorage.value, requestStrategy.value
        )
        DefaultTcfService(repository, extrasRepository)
    }

    override val tcf: Lazy<Tcf> = lazy {
        val service = tcfService.value
        val dispatchers = dispatcherProvider
        val tcfBinding = Binding()
        tcfBinding.first = service
        tcfBinding.second = dispatchers
        // Each Tcf gets its own new CallQueue. The Binding pairs the TCF service with the
        // dispatchers, which DefaultTcf also receives on their own.
        val callQueue = CallQueue()
        DefaultTcf(
            logger, settingsService, deviceStorage.value, consentsService.value,
            storedDataService.value, tcfBinding, dispatcherProvider, callQueue
        )
    }

    val jsonParserLazy: Lazy<JsonParser> = lazy { JsonParser() }

    /**
     * Dispatchers.Main is only resolved when dispatcherProvider is first read, not when
     * ConsentManager is constructed.
     */
    val mainDispatcher: Lazy<CoroutineDispatcher> = lazy { Dispatchers.Main }

    val defaultDispatcher: Lazy<CoroutineDispatcher> = lazy { Dispatchers.Default }

    val dispatcherProviderLazy: Lazy<DispatcherProvider> = lazy {
        DispatcherProvider(mainDispatcher.value, defaultDispatcher.value)
    }

    /**
     * Cached files go under the app's cache directory. The !! throws when ConsentManager was given
     * a null context.
     */
    val fileStorage: Lazy<FileStorage> = lazy { CacheFileStorage(context!!.cacheDir) }

    override val reportingService: Lazy<ReportingService> = lazy {
        val resolver = networkResolver.value
        val client = restClient
        val appId = userAgentProvider.value.provide().appId
        // ServiceBundle holds the client, the app id taken once from provide(), and the resolver.
        val bundle = ServiceBundle(client, appId, resolver)
        ReportingService(bundle, settingsService, dispatcherProvider, logger)
    }

    val classLocator: Lazy<ClassLocator> = lazy { DefaultClassLocator() }

    val localStoreLazy: Lazy<LocalStore> = lazy { PreferencesLocalStore(classLocator.value, sdkPreferences.value) }

    /**
     * The cache storage is file-backed and shared by every repository above. boot scopes it to
     * controllerId.
     */
    override val cyvoNixStorage: Lazy<CyvoNixStorage> = lazy {
        DefaultEtagCacheStorage(fileStorage.value, dispatcherProvider)
    }

    /**
     * Hands this whole graph to DefaultComponentAccess. consentsService, sdkFacade and
     * lifecycleCallback reach other components through it.
     */
    override val componentAccess: Lazy<ComponentAccess> = lazy { DefaultComponentAccess(this) }

    val contentService: Lazy<ContentService> = lazy {
        val api = ContentApi(logger, networkResolver.value, restClient, 0)
        val repository = ContentRepository(
            api, jsonParser, logger, cyvoNixStorage.value, requestStrategy.value
        )
        ContentService(repository, storedDataRepository.value)
    }

    override val mediation: Lazy<MediationFacade> = lazy {
        val mediationLogger = logger
        // Only the first two mediators receive the Context. The registry gets this keyed map
        // together with a DefaultMediator that wraps a GenericSdkMediator.
        val mediators = mapOf(
            "hpb62D82I" to ContextMediator(mediationLogger, context),
            "fHczTMzX8" to ContextSdkMediator(mediationLogger, context),
            "9dchbL797" to SdkMediator(mediationLogger),
            "diWdt4yLB" to LibraryMediator(mediationLogger),
            "cE0B0wy4Z" to ServiceMediator(mediationLogger)
        )
        val fallback = DefaultMediator(mediationLogger, GenericSdkMediator(mediationLogger))
        val registry = MediatorRegistry(mediators, fallback)
        MediationFacade(registry, logger)
    }

    override fun prepare() {
        // Reading the listener builds the lifecycle callback, the session service and device
        // storage, but only calls setup on the listener. Registration happens in boot.
        lifecycleListener.value.setup()
    }

    /**
     * Like the other getters below, this unwraps a lazy for the Components interface, and the
     * first read builds the value.
     */
    override val localStore: LocalStore
        get() = localStoreLazy.value

    override val consentTracker: ConsentTracker
        get() = consentTrackerLazy.value

    override val logger: Logger
        get() = loggerLazy.value

    override val settingsService: SettingsService
        get() = settingsServiceLazy.value

    override val jsonParser: JsonParser
        get() = jsonParserLazy.value

    override fun boot() {
        // The cache scope is set before the listener is registered and before the session and
        // consents services start. boot reads the same lazies as prepare, so calling both builds
        // the listener only once.
        cyvoNixStorage.value.setScope(controllerId)
        lifecycleListener.value.register()
        sessionService.value.start()
        consentsService.value.initialize()
    }

    override val startupCoordinator: StartupCoordinator
        get() = startupCoordinatorLazy.value

    override val localizationService: LocalizationService
        get() = localizationServiceLazy.value

    override val dispatcherProvider: DispatcherProvider
        get() = dispatcherProviderLazy.value

    /**
     * The shared RestClient that every API object in this class is built on.
     */
    val restClient: RestClient
        get() = restClientLazy.value
}
