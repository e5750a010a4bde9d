/*
 * Builds the display state for a consent layer from LayerSettings and turns user actions into
 * consent calls. Most derived values are computed on the first read of their property and then
 * cached. Button, settings and link callbacks either call ConsentManager to accept, deny or save,
 * passing the result to coordinator.onSettingsLoaded, or call sendSaveEvent, which passes the
 * current toggle state to coordinator.onServicesLoaded. consentGiven is shared state: it starts
 * from the footer's initial toggle, onToggle updates it, and both the OK button and sendSaveEvent
 * read it.
 */
package callbacks2

import app.consent.Alignment
import app.consent.ImageSource
import app.consent.LinksSettings
import app.consent.Layout
import app.consent.LogoState
import app.consent.layer.LayerServiceGroup
import app.consent.ErrorLogger.toUserResponse
import app.model.AriaLabels
import app.model.LayerSettings
import app.model.LinkType
import app.model.PredefinedUILink
import app.model.SettingsType
import theme.Theme
import consent.ConfigCallback
import consent.SecondLayerInitialState
import dg.ToggleMediator
import dg.ToggleMediatorImpl
import mf.ServiceLocator
import app.http.CardFactory
import app.annotations.ConcurrentMapSupplier
import pf.ButtonType
import pf.SectionItem
import pn.ButtonLabels
import plugin.PluginAlignment
import tf.FallbackTracker
import ye.ConsentManager

class LayerController(
    private val config: Layout,
    private val layerSettings: LayerSettings,
    private val responder: ConsentManager?,
    private val buttonLabels: ButtonLabels,
    private val theme: Theme,
    private val linksSettings: LinksSettings,
    private val coordinator: ConfigCallback,
    disposables: ToggleMediatorImpl,
    private val useAlternateContent: Boolean,
    private val ariaLabels: AriaLabels
) : ConsentCallback {
    /**
     * The constructor takes the implementation, but the field is typed as the ToggleMediator
     * interface.
     */
    private val disposables: ToggleMediator = disposables
    /**
     * This value can be null; the OK button treats null the same as false.
     */
    private var consentGiven: Boolean? = layerSettings.footer.initialToggleState
    private val sectionsLazy = lazy { layerSettings.sections }

    /**
     * Because customLogo is always null, the result is a Logo from the header's logoUrl when that
     * URL is non-blank, and null otherwise, whatever the alignment.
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
                // A missing header alignment stays null and is not given a default.
                null -> null
            }
        }
        when {
            customLogo != null -> LogoState.Logo(customLogo, alignment)
            // The !! is needed because a delegated local property cannot be smart-cast after its
            // null check.
            logoUrl != null -> LogoState.Logo(logoUrl!!, alignment)
            else -> null
        }
    }

    /**
     * The alternate footer content is used only when useAlternateContent is true; otherwise the
     * default content is used.
     */
    private val layoutLazyNew = lazy {
        if (!useAlternateContent) {
            layerSettings.footer.defaultContent
        } else {
            layerSettings.footer.alternateContent
        }
    }

    /**
     * Each category's services are created first, and afterRender runs once per category after
     * them, so the groups stay in the same order as the content.
     */
    private val groupsLazy = lazy {
        val factory = CardFactory(22)
        ConcurrentMapSupplier.nullIfEmpty(layerSettings.content.map { category ->
            val serviceModels = category.services.map { factory.createCard(it, disposables.serviceToggle(it), disposables) }
            disposables.afterRender()
            LayerServiceGroup(
                category.name,
                serviceModels,
                null
            )
        }) as List<LayerServiceGroup>?
    }
    private val bannerLazy = lazy { BannerProvider(layerSettings.header.bannerMessage) }
    /**
     * isVisible is true only when config is Layout.None.
     */
    private val visibleLazy = lazy { config is Layout.None }
    private val linksLazy = lazy {
        layerSettings.footer.secondaryLink?.let {
            // The presenter starts from the footer's initial toggle state, not from the current
            // consentGiven value.
            val presenter = ToggleSettings(it.label, layerSettings.footer.initialToggleState)
            presenter
        }
    }
    private val ariaHelperLazy = lazy {
        // A null customLabel falls back to defaultLabel; a blank one does not, unlike logoUrl
        // above.
        val value = layerSettings.header.customLabel
        return@lazy TextLabels(
            value
            ?: layerSettings.header.defaultLabel
        )
    }
    private val eventsLazy = lazy { layerSettings.header.links }

    /**
     * When responder is null, each branch that reports a result passes null to onSettingsLoaded.
     */
    override fun onConsentUpdate(type: ButtonType) {
        when (type) {
            ButtonType.SAVE -> {
                // The saved decisions are whatever the toggle mediator holds at the moment of the
                // click.
                coordinator.onSettingsLoaded(
                    responder?.saveDecisions(1, disposables.decisions())?.let { toUserResponse(it) }
                )
            }

            // All services are accepted only when consentGiven is exactly true; for example, if
            // initialToggleState is null and the user never toggles, this branch calls denyAll(1).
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

            // No tab index is given, so onServicesLoaded receives a null tab.
            ButtonType.MORE -> {
                sendSaveEvent(null)
            }
        }
    }

    override fun onVendorsUpdate(link: PredefinedUILink) {
        when (link.linkType) {
            LinkType.URL -> {
                // The link URL goes to the coordinator first, then the link's own event type is
                // tracked.
                coordinator.onError(link.url)
                (ServiceLocator.eventTracker ?: FallbackTracker(23)).track(link.eventType)
            }

            LinkType.SETTINGS -> {
                // SETTINGS and VENDORS links both open the layer at the tab index of their link
                // type.
                sendSaveEvent(link.linkType.tabIndex)
            }

            LinkType.VENDORS -> {
                sendSaveEvent(link.linkType.tabIndex)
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

    override fun onToggle(isToggled: Boolean) {
        // The new state is stored before tracking, so a later OK press uses it; the event is 11
        // for on and 12 for off.
        consentGiven = isToggled
        val event = if (isToggled) 11 else 12
        (ServiceLocator.eventTracker ?: FallbackTracker(23)).track(event)
    }

    val sections: List<List<SectionItem>>
        get() = sectionsLazy.value
    val links: ToggleSettings?
        get() = linksLazy.value
    /**
     * A missing legacyMode flag counts as false.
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
    /**
     * The value is null when the footer has no cookie info link.
     */
    val cookieInfoUrl: String?
        get() = layerSettings.footer.cookieInfoLink?.url
    val banner: BannerProvider
        get() = bannerLazy.value
    val isVisible: Boolean
        get() = visibleLazy.value
    /**
     * The stored header links are cast to a list of PredefinedUILink on each read.
     */
    val events: List<PredefinedUILink>
        get() = eventsLazy.value as List<PredefinedUILink>

    /**
     * Sends the current toggle state with the tab, then logs event 9. A new FallbackTracker is used
     * for logging when no tracker is registered.
     */
    private fun sendSaveEvent(type: Int?) {
        coordinator.onServicesLoaded(
            SecondLayerInitialState(
                consentGiven,
                type
            )
        )
        (ServiceLocator.eventTracker ?: FallbackTracker(23)).track(9)
    }
}
