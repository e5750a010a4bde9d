/*
 * Drives the second consent layer: it turns layer settings and current labels into section, group
 * and service-card models, then passes them with footer and header view models to a render
 * callback. It also maps user actions back onto the consent manager. Button and close results are
 * wrapped by toUserResponse and sent to the coordinator. Per-service toggle values come from the
 * toggle mediator, while the single layer toggle lives in toggleState. bind renders once and
 * stores the binder, so a later language switch can replace layerSettings and labels and render
 * again into the same callback.
 */
package app.consent.layer

import app.consent.CustomHeader
import app.consent.LinksSettings
import app.consent.ViewHandlers
import app.consent.ErrorLogger.toUserResponse
import app.ui.consent.DefaultHeaderViewModel
import app.ui.consent.HeaderViewModel
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import aq.ServiceDetailsFactory
import ui.clicks.DefaultFooterViewModel
import ui.clicks.FooterViewModel
import c9.DetailLink
import cg.UITheme
import com.criteo.publisher.j_2
import dg.ToggleMediator
import dg.ToggleMediatorImpl
import plugin.ServiceDetailsMode
import mf.ServiceLocator
import app.http.CardFactory
import consent.ConfigCallback
import consent.SecondLayerInitialState
import app.annotations.ListFilter
import p9.LayerSettings
import pf.ButtonType
import pf.ServiceToggle
import qf.DetailEntry
import qf.DetailsLink
import qf.ServiceCard
import tf.FallbackTracker
import app.model.CompactCardsSection
import app.model.DetailedCardsSection
import app.model.LayerLabels
import app.model.PredefinedUILink
import app.model.LinkContent
import app.model.PredefinedUISingleServiceCardContent
import app.model.PredefinedUIStorageInformationButtonInfo
import app.model.ServiceGroup
import app.model.StorageInformationContent
import app.model.TextContent
import app.ui4.StringProvider
import ye.ConsentManager

/**
 * Implements LayerViewModel, and render hands this instance to the footer and header view models
 * it builds.
 */
internal class LayerController(
    private val context: Context,
    toggleMediator: ToggleMediatorImpl,
    private val consentManager: ConsentManager,
    private val viewHandlers: ViewHandlers,
    private var layerSettings: LayerSettings,
    private val controllerId: String,
    private val initialState: SecondLayerInitialState?,
    private var labels: LayerLabels,
    private val theme: UITheme,
    private val isCompact: Boolean,
    private val coordinator: ConfigCallback,
    private val linksSettings: LinksSettings,
) : LayerViewModel {
    companion object

    /**
     * Kept behind the ToggleMediator interface. render reads service and per-toggle states from it
     * and calls afterRender after each callback, and the save button reads decisions() from it.
     */
    private val toggleMediator: ToggleMediator = toggleMediator
    /**
     * Never assigned, so customHeader() returns null.
     */
    private val customHeader: CustomHeader? = null
    private val cardFactory = CardFactory(22)
    /**
     * The holder's a field is set to a ServiceDetailsFactory at construction, and render casts it
     * back to that type to build detail entries. The factory is given showCookiesDialog.
     */
    private val detailsHolder =
        j_2().apply {
            a = ServiceDetailsFactory(StringProvider(context), ::showCookiesDialog)
        }
    /**
     * Null until bind runs; once set, onLanguageSelected re-renders into it.
     */
    private var renderer: ((LayerContent, FooterViewModel, HeaderViewModel) -> Unit)? = null
    /**
     * Starts from the initial state's value when one is given, else from the header's default. For
     * example, a null initialState with a false default gives false.
     */
    private var toggleState = initialState?.ccpaToggleValue ?: layerSettings.header.defaultToggleState

    override fun onButtonClick(type: ButtonType) {
        // Ordinal 3 triggers no action on this layer.
        when (type.ordinal) {
            // Each handled ordinal passes the consent manager's result through toUserResponse to
            // coordinator.onSettingsLoaded. Ordinal 0 accepts all, 1 denies all, and 2 saves the
            // mediator's current decisions.
            0 -> coordinator.onSettingsLoaded(
                toUserResponse(consentManager.acceptAll(2))
            )
            1 -> coordinator.onSettingsLoaded(
                toUserResponse(consentManager.denyAll(2))
            )
            2 -> coordinator.onSettingsLoaded(
                toUserResponse(consentManager.saveDecisions(2, toggleMediator.decisions()))
            )
            // With toggleState true this ordinal denies all; with false it accepts all.
            4 -> coordinator.onSettingsLoaded(
                toUserResponse(
                    if (toggleState) {
                        consentManager.denyAll(2)
                    } else {
                        consentManager.acceptAll(2)
                    }
                )
            )
        }
    }

    /**
     * Only links whose type has ordinal 0 are handled. The URL, or an empty string when it is
     * null, goes to coordinator.onError, then the link's event type is tracked by the locator's
     * tracker, or by a new FallbackTracker when none is registered.
     */
    override fun onLinkClick(secondLayerLink: PredefinedUILink) {
        if (secondLayerLink.linkType.ordinal == 0) {
            val privacyPolicyURL = secondLayerLink.url ?: ""
            coordinator.onError(privacyPolicyURL)
            (ServiceLocator.eventTracker ?: FallbackTracker(23)).track(secondLayerLink.eventType)
        }
    }

    /**
     * Only records the value; the consent manager is not called until ordinal 4 of onButtonClick
     * reads it.
     */
    override fun onToggleChanged(consentSwitchState: Boolean) {
        toggleState = consentSwitchState
    }

    /**
     * On success, settings and labels are replaced from the switched result, and the layer
     * re-renders only if a binder is already stored. The failure callback is empty, so a failed
     * switch leaves state and view as they were.
     */
    override fun onLanguageSelected(selectedLanguage: String) {
        viewHandlers.updateLanguage(
            selectedLanguage,
            { languageSwitched ->
                val settings = languageSwitched.settings
                layerSettings = settings.layerSettings
                labels = settings.labels
                renderer?.let { render(it) }
            },
            {},
        )
    }

    override fun currentLabels(): LayerLabels {
        return labels
    }

    override fun isToggleOn(): Boolean {
        return toggleState
    }

    /**
     * Closing reports its result through onSettingsLoaded, the same path the buttons use.
     */
    override fun onClose() {
        coordinator.onSettingsLoaded(toUserResponse(consentManager.close()))
    }

    override fun customHeader(): CustomHeader? {
        return customHeader
    }

    /**
     * Renders before storing the binder, so the first render happens here and language switches
     * later reuse the stored binder.
     */
    fun bind(binder: LayerViewBinder) {
        render(binder)
        renderer = binder
    }

    /**
     * Maps each section by its content type and keeps section order. Detailed sections build full
     * cards with detail entries here, while compact sections hand each card to cardFactory.
     */
    fun render(callback: (LayerContent, FooterViewModel, HeaderViewModel) -> Unit) {
        val viewSections = layerSettings.sections.map { viewSection ->
            val sectionType = viewSection.content
            val viewLabels = viewSection.title
            when (sectionType) {
                is DetailedCardsSection -> {
                    // Each service in a group becomes one card, and the mediator's state for the
                    // service is read first so the main toggle shows its current value.
                    val sectionTabs = sectionType.groups.map { group ->
                        val itemsList = group.services.map { service ->
                            val serviceToggleState = toggleMediator.serviceToggle(service)
                            // Labels are read once per service, so every entry on a card uses the
                            // same label set even if labels are replaced later.
                            val currentLabels = labels
                            // This cast throws ClassCastException when the service's e is not
                            // single-service card content.
                            val cardContent = (service.e as PredefinedUISingleServiceCardContent).service
                            val detailItems = cardContent.c
                            val detailsFactory = detailsHolder.a as ServiceDetailsFactory
                            // When c is non-null, only its items become the details, in their
                            // order. Text items become descriptions, links get the factory's link
                            // type, and storage items go through the factory. Otherwise the
                            // entries are assembled from the card's fields below.
                            val details = if (detailItems != null) {
                                detailItems.map { item ->
                                    when (val itemContent = item.content) {
                                        is TextContent -> DetailEntry(
                                            title = item.title,
                                            description = itemContent.text
                                        )
                                        is LinkContent -> {
                                            val url = itemContent.url
                                            DetailEntry(
                                                title = item.title,
                                                link = DetailLink(url, detailsFactory.linkTypeOf(url))
                                            )
                                        }
                                        is StorageInformationContent -> detailsFactory.storageInformationEntry(item)
                                    }
                                }
                            } else {
                                // The storage entry is built here, but only the non-SHORT branch
                                // lists it.
                                val storageItem = cardContent.p
                                val storageEntry = if (storageItem != null) {
                                    detailsFactory.storageInformationEntry(storageItem)
                                } else {
                                    null
                                }
                                // SHORT mode lists six factory entries, and listOfNotNull drops
                                // any the factory returns as null. For example, a service whose
                                // retention entry is null yields five.
                                if (cardContent.q == ServiceDetailsMode.SHORT) {
                                    listOfNotNull(
                                        detailsFactory.descriptionEntry(cardContent, currentLabels),
                                        detailsFactory.categoryEntry(cardContent, currentLabels),
                                        detailsFactory.technologyEntry(cardContent, currentLabels),
                                        detailsFactory.recipientsEntry(cardContent, currentLabels),
                                        detailsFactory.retentionEntry(cardContent, currentLabels),
                                        detailsFactory.historyEntry(cardContent, currentLabels)
                                    )
                                } else {
                                    val descriptionEntry = detailsFactory.descriptionEntry(cardContent, currentLabels)
                                    val categoryEntry = detailsFactory.categoryEntry(cardContent, currentLabels)
                                    val technologyEntry = detailsFactory.technologyEntry(cardContent, currentLabels)
                                    // Items are filtered through ListFilter, and an empty result
                                    // leaves out the data-collected entry rather than showing a
                                    // title with no items.
                                    val collectedItems = ListFilter.filterItems(cardContent.l)
                                    val serviceLabels = currentLabels.service
                                    val collectedEntry = if (!collectedItems.isEmpty()) {
                                        val collectedLabels = serviceLabels.dataCollected
                                        DetailEntry(
                                            title = collectedLabels.title,
                                            description = collectedLabels.description,
                                            items = collectedItems
                                        )
                                    } else {
                                        null
                                    }
                                    val recipientsEntry = detailsFactory.recipientsEntry(cardContent, currentLabels)
                                    // When s is true the purposes are replaced by an empty list,
                                    // so the purposes entry is omitted.
                                    val purposeItems = ListFilter.filterItems(
                                        if (cardContent.s) emptyList() else cardContent.r
                                    )
                                    val purposesEntry = if (!purposeItems.isEmpty()) {
                                        val purposeLabels = serviceLabels.dataPurposes
                                        DetailEntry(
                                            title = purposeLabels.title,
                                            description = purposeLabels.description,
                                            items = purposeItems
                                        )
                                    } else {
                                        null
                                    }
                                    val company = cardContent.f
                                    val companyName = company?.name
                                    // A null or blank name, such as one made only of spaces, skips
                                    // the entry. The same null-or-blank check guards the address
                                    // and all four URLs below.
                                    val companyNameEntry = if (companyName != null && !companyName.isBlank()) {
                                        DetailEntry(
                                            title = serviceLabels.processingCompany.nameTitle,
                                            description = companyName
                                        )
                                    } else {
                                        null
                                    }
                                    // Only a blank k_3 skips this entry.
                                    val mivaNiaEntry = if (!cardContent.k_3.isBlank()) {
                                        DetailEntry(
                                            title = serviceLabels.mivaNia,
                                            description = cardContent.k_3
                                        )
                                    } else {
                                        null
                                    }
                                    val companyAddress = company?.address
                                    // The address goes into items, and the label's address
                                    // description becomes the description.
                                    val companyAddressEntry = if (companyAddress != null && !companyAddress.isBlank()) {
                                        val companyLabels = serviceLabels.processingCompany
                                        DetailEntry(
                                            title = companyLabels.addressTitle,
                                            description = companyLabels.addressDescription,
                                            items = listOf(companyAddress)
                                        )
                                    } else {
                                        null
                                    }
                                    val retentionEntry = detailsFactory.retentionEntry(cardContent, currentLabels)
                                    val urls = cardContent.m
                                    val privacyPolicyUrl = urls?.privacyPolicy
                                    // Each URL entry carries a DetailLink whose type the factory
                                    // derives from that URL.
                                    val privacyPolicyEntry = if (privacyPolicyUrl != null && !privacyPolicyUrl.isBlank()) {
                                        DetailEntry(
                                            title = serviceLabels.urls.privacyPolicy,
                                            link = DetailLink(privacyPolicyUrl, detailsFactory.linkTypeOf(privacyPolicyUrl))
                                        )
                                    } else {
                                        null
                                    }
                                    val cookiePolicyUrl = urls?.cookiePolicy
                                    val cookiePolicyEntry = if (cookiePolicyUrl != null && !cookiePolicyUrl.isBlank()) {
                                        DetailEntry(
                                            title = serviceLabels.urls.cookiePolicy,
                                            link = DetailLink(cookiePolicyUrl, detailsFactory.linkTypeOf(cookiePolicyUrl))
                                        )
                                    } else {
                                        null
                                    }
                                    val optOutUrl = urls?.optOut
                                    val optOutEntry = if (optOutUrl != null && !optOutUrl.isBlank()) {
                                        DetailEntry(
                                            title = serviceLabels.urls.optOut,
                                            link = DetailLink(optOutUrl, detailsFactory.linkTypeOf(optOutUrl))
                                        )
                                    } else {
                                        null
                                    }
                                    val imprintUrl = urls?.imprint
                                    val imprintEntry = if (imprintUrl != null && !imprintUrl.isBlank()) {
                                        DetailEntry(
                                            title = serviceLabels.urls.imprint,
                                            link = DetailLink(imprintUrl, detailsFactory.linkTypeOf(imprintUrl))
                                        )
                                    } else {
                                        null
                                    }
                                    // This order is the display order of the full details. Null
                                    // entries are dropped, so the list holds between zero and
                                    // sixteen items.
                                    listOfNotNull(
                                        descriptionEntry,
                                        categoryEntry,
                                        technologyEntry,
                                        collectedEntry,
                                        recipientsEntry,
                                        purposesEntry,
                                        companyNameEntry,
                                        mivaNiaEntry,
                                        companyAddressEntry,
                                        retentionEntry,
                                        privacyPolicyEntry,
                                        cookiePolicyEntry,
                                        optOutEntry,
                                        imprintEntry,
                                        storageEntry,
                                        detailsFactory.historyEntry(cardContent, currentLabels)
                                    )
                                }
                            }
                            // A service without d gets no main toggle. Each element of its f list,
                            // if present, adds one toggle, valued by the mediator from service a
                            // and that toggle's settings.
                            val mainToggleSettings = service.d
                            val mainToggle = if (mainToggleSettings != null) {
                                ServiceToggle(mainToggleSettings, serviceToggleState)
                            } else {
                                null
                            }
                            val toggles = service.f?.map { toggleSettings ->
                                ServiceToggle(toggleSettings, toggleMediator.toggle(service.a, toggleSettings))
                            }
                            ServiceCard(service.a, service.b, service.c, mainToggle, details, toggles)
                        }
                        // Both section kinds attach the same optional details link to each group.
                        val detailsLink = buildDetailsLink(group)
                        LayerServiceGroup(group.title, itemsList, detailsLink)
                    }
                    SectionContent(viewLabels, sectionTabs)
                }
                is CompactCardsSection -> {
                    val sectionTabs = sectionType.groups.map { group ->
                        val items = group.services.map { service ->
                            val serviceToggleState = toggleMediator.serviceToggle(service)
                            cardFactory.createCard(service, serviceToggleState, toggleMediator)
                        }
                        val detailsLink = buildDetailsLink(group)
                        LayerServiceGroup(group.title, items, detailsLink)
                    }
                    SectionContent(viewLabels, sectionTabs)
                }
            }
        }
        // Every render, including those after a language switch, passes the initial tab index, or
        // 0 when there is no initial state.
        val selectedSection = initialState?.tabIndex ?: 0
        val detailsLayer = LayerContent(selectedSection, viewSections)
        // The footer and header view models both receive this controller as their LayerViewModel.
        val footerViewModel = DefaultFooterViewModel(layerSettings.footer, linksSettings, this)
        val headerSettings = layerSettings.header
        val headerLabels = labels.headerLabels
        callback(
            detailsLayer,
            footerViewModel,
            DefaultHeaderViewModel(headerSettings, isCompact, headerLabels, theme, this)
        )
        // The mediator is notified only after the callback has received the content.
        toggleMediator.afterRender()
    }

    /**
     * Returns null for groups without a detailsLink. Otherwise the copy button text falls back to
     * an empty string, and its click copies controllerId.
     */
    fun buildDetailsLink(group: ServiceGroup): DetailsLink? {
        val declarationConfig = group.detailsLink ?: return null
        val copyButtonText = labels.controllerIdLabels.copyButtonText ?: ""
        return DetailsLink(
            header = declarationConfig.header,
            description = declarationConfig.description,
            copyButtonText = copyButtonText,
            copyButtonOnClick = ::onCopyControllerId
        )
    }

    /**
     * Copies controllerId as plain text under the clipboard label. Any Throwable, such as a failed
     * cast or a service error, is caught and ignored, so the click then has no effect.
     */
    private fun onCopyControllerId() {
        val clipboardLabel = labels.general.clipboardLabel
        try {
            ((context.getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(clipboardLabel, controllerId)
            )
        } catch (e: Throwable) {
        }
    }

    /**
     * Handed to the details factory at construction, and opens the dialog with this controller's
     * theme and context.
     */
    private fun showCookiesDialog(storageInformation: PredefinedUIStorageInformationButtonInfo) {
        openCookiesDialog(theme, storageInformation, context)
    }
}
