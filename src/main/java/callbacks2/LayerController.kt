package callbacks2

import app.consent.Alignment
import app.consent.ImageSource
import app.consent.IndexedInitializer
import app.consent.LinksSettings
import app.consent.Layout
import app.consent.LogoState
import app.consent.layer.LayerServiceGroup
import app.consent.toUserResponse
import app.model.AriaLabels
import app.model.LayerSettings
import app.model.PredefinedEventType
import app.model.PredefinedUILink
import app.model.SettingsType
import cg.Theme
import consent.ConfigCallback
import consent.SecondLayerInitialState
import dg.Disposables
import dg.DisposablesImpl
import mf.ProviderRegistry
import app.http.CollectionFactory
import app.annotations.nullIfEmpty
import pf.ButtonType
import pf.SectionItem
import pn.ButtonLabels
import plugin.PluginAlignment
import tf.InflaterExt
import ye.ConsentResponder

class LayerController(
    private val config: Layout,
    private val layerSettings: LayerSettings,
    private val responder: ConsentResponder?,
    private val buttonLabels: ButtonLabels,
    private val theme: Theme,
    private val linksSettings: LinksSettings,
    private val coordinator: ConfigCallback,
    disposables: DisposablesImpl,
    private val useAlternateContent: Boolean,
    private val ariaLabels: AriaLabels
) : ConsentCallback {
    private val disposables: Disposables = disposables
    /**
     * Starts from the footer's initial toggle state and may stay null until onToggle runs; OK and
     * the second-layer state both read it.
     */
    private var consentGiven: Boolean? = layerSettings.footer.initialToggleState
    private val sectionsLazy = lazy(AdWebView(this))

    /**
     * The logo is built only when first read. customLogo is always null here, so the header's logo
     * URL decides; a null or blank URL gives no logo at all.
     */
    private val layoutLazy = lazy {
        // No custom logo is supplied here, so the header's logo URL is used
        val customLogo: ImageSource? = null
        val logoUrl by lazy { layerSettings.header.logoUrl.takeUnless { it.isNullOrBlank() }?.let { ImageSource.UrlSource(it) } }
        val alignment by lazy {
            when (layerSettings.header.alignment) {
                PluginAlignment.START -> Alignment.START
                PluginAlignment.CENTER -> Alignment.CENTER
                PluginAlignment.END -> Alignment.END
                null -> null
            }
        }
        when {
            customLogo != null -> LogoState.Logo(customLogo, alignment)
            // The !! is needed because a delegated local cannot be smart-cast after the null
            // check.
            logoUrl != null -> LogoState.Logo(logoUrl!!, alignment)
            else -> null
        }
    }

    private val layoutLazyNew = lazy {
        if (!useAlternateContent) {
            layerSettings.footer.defaultContent
        } else {
            layerSettings.footer.alternateContent
        }
    }

    /**
     * Each category's services are created first, and finishGroup runs once per category after
     * them, so the groups stay in the same order as the content.
     */
    private val groupsLazy = lazy {
        val factory = CollectionFactory(22)
        layerSettings.content.map { category ->
            val serviceModels = category.services.map { factory.create(it, disposables.toggleFor(it), disposables) }
            disposables.finishGroup()
            LayerServiceGroup(
                category.name,
                serviceModels,
                null
            )
        }.nullIfEmpty()
    }
    private val bannerLazy = lazy { BannerProvider(layerSettings.header.bannerMessage) }
    /**
     * The layer counts as visible only when the layout is Layout.None.
     */
    private val visibleLazy = lazy { config is Layout.None }
    private val linksLazy = lazy {
        layerSettings.footer.secondaryLink?.let {
            val presenter = ArchiveCloudAccountsUploadPresenter(it.label, layerSettings.footer.initialToggleState)
            presenter
        }
    }
    private val ariaHelperLazy = lazy {
        // A null custom label falls back to the default label, but an empty one is kept.
        val value = layerSettings.header.customLabel
        return@lazy TextLabels(
            value
            ?: layerSettings.header.defaultLabel
        )
    }
    private val eventsLazy = lazy(IndexedInitializer(this, 9))

    /**
     * With no responder, every consent button still calls onSettingsLoaded, passing null.
     */
    override fun onConsentUpdate(type: ButtonType) {
        when (type) {
            ButtonType.SAVE -> {
                coordinator.onSettingsLoaded(
                    responder?.saveDecisions(1, disposables.userDecisions())?.let { toUserResponse(it) }
                )
            }

            // Accepts all only when the toggle is exactly true; false or null both deny all.
            ButtonType.OK -> {
                coordinator.onSettingsLoaded(
                    (if (consentGiven == true) responder?.acceptAll(1) else responder?.denyAll(1))?.let { toUserResponse(it) }
                )
            }

            ButtonType.ACCEPT_ALL -> {
                coordinator.onSettingsLoaded(responder?.acceptAll(1)?.let { toUserResponse(it) })
            }

            ButtonType.DENY_ALL -> {
                coordinator.onSettingsLoaded(responder?.denyAll(1)?.let { toUserResponse(it) })
            }

            // Opens the second layer without choosing a tab.
            ButtonType.MORE -> {
                sendSaveEvent(null)
            }
        }
    }

    override fun onVendorsUpdate(link: PredefinedUILink) {
        when (link.type) {
            PredefinedEventType.URL -> {
                coordinator.onError(link.target)
                (ProviderRegistry.tracker ?: InflaterExt(23)).onEvent(link.eventId)
            }

            PredefinedEventType.SETTINGS -> {
                sendSaveEvent(link.type.tabIndex)
            }

            // SETTINGS and VENDORS both open the second layer at their own type's tab index.
            PredefinedEventType.VENDORS -> {
                sendSaveEvent(link.type.tabIndex)
            }
        }
    }

    override fun onSettingsUpdate(type: SettingsType) {
        when (type) {
            SettingsType.DENY_ALL -> {
                coordinator.onSettingsLoaded(responder?.denyAll(1)?.let { toUserResponse(it) })
            }

            SettingsType.ACCEPT_ALL -> {
                coordinator.onSettingsLoaded(responder?.acceptAll(1)?.let { toUserResponse(it) })
            }

            SettingsType.MORE -> {
                sendSaveEvent(null)
            }
        }
    }

    /**
     * Stores the choice so a later OK or second-layer open uses it, then logs event 11 when on and
     * 12 when off.
     */
    override fun onToggle(isToggled: Boolean) {
        consentGiven = isToggled
        val event = if (isToggled) 11 else 12
        (ProviderRegistry.tracker ?: InflaterExt(23)).onEvent(event)
    }

    val sections: List<List<SectionItem>>
        get() = sectionsLazy.value
    val links: ArchiveCloudAccountsUploadPresenter?
        get() = linksLazy.value
    /**
     * A missing legacy flag counts as false.
     */
    val isLegacyMode: Boolean
        get() = layerSettings.header.legacyMode ?: false
    val title: String?
        get() = layerSettings.header.title
    val groups: List<LayerServiceGroup>?
        get() = groupsLazy.value
    val layout: LogoState?
        get() = layoutLazy.value
    val ariaHelper: TextLabels
        get() = ariaHelperLazy.value
    val cookieInfoUrl: String?
        get() = layerSettings.footer.cookieInfoLink?.label
    val banner: BannerProvider
        get() = bannerLazy.value
    val isVisible: Boolean
        get() = visibleLazy.value
    val events: List<PredefinedUILink>
        get() = eventsLazy.value as List<PredefinedUILink>

    /**
     * Sends the current toggle state with the tab, then logs event 9. A new InflaterExt is used
     * for logging when no tracker is registered.
     */
    private fun sendSaveEvent(type: Int?) {
        coordinator.onServicesLoaded(
            SecondLayerInitialState(
                consentGiven,
                type
            )
        )
        (ProviderRegistry.tracker ?: InflaterExt(23)).onEvent(9)
    }
}
