/*
 * Assembles the customization bundle for a two-layer consent screen from the settings, the label
 * and button resources, and the category and service lists. build first derives the first-layer
 * view, then wraps its own inputs in a LayerConfig and reads the second layer's texts, buttons and
 * service sections through that wrapper. Both layers read the same settings.s object, so it must
 * be non-null. labels and customization must also hold the concrete types they are cast to, or
 * build throws before returning anything.
 */
package sorting

import app.billing.LabelsBundle
import app.consent.ConsentPropsMapper
import app.model.ButtonAction
import app.model.ButtonCustomizations
import app.model.CategoryId
import app.model.ConsentItem
import app.model.ConsentLayout
import app.model.ConsentView
import app.model.CustomizationBundle
import app.model.LabelTexts
import app.model.LabelWithType
import app.model.LanguageSettings
import app.model.LayoutSettings
import app.model.LegalLink
import app.model.LinkLabels
import app.model.Options
import app.model.ServiceGroup
import app.model.ServiceGroupList
import app.model.ServiceItem
import app.model.ServiceItemWrapper
import app.model.ServiceLabels
import app.model.ServiceList
import app.model.ServiceSection
import app.model.ServiceTabContent
import com.usercentrics.sdk.models.settings.a_2
import com.usercentrics.sdk.models.settings.c_2
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import app.collections.j_2
import app.collections.l
import app.collections.r_2
import app.collections.t_2
import info.Info
import layers.ServiceGroupLabels
import logging2.Printer
import sessions.TaskRef
import text.LabelSource
import scheduling.Alignment
import scheduling.IconType
import scheduling.LayoutType

class ConsentLayerBuilder(
    val settings: UsercentricsSettings,
    val customization: TaskRef, val labels: LabelsBundle,
    val controllerId: String,
    val categories: List<UsercentricsCategory>,
    val services: List<ServiceItem>,
    val isTcfEnabled: Boolean,
    val mivaNiaLocalization: LegalBasisLocalization
) {

    fun build(): CustomizationBundle {
        // These casts throw ClassCastException if labels.texts is not a LabelTexts, and the same
        // holds for the two casts in Options below.
        val texts = labels.texts as LabelTexts
        // LabelSource takes the primary and secondary labels plus two fields of settings.s; the
        // first !! here throws NullPointerException when settings.s is null.
        val labelSource = LabelSource(
            texts.primaryLabel,
            texts.secondaryLabel,
            settings.s!!.f,
            settings.s!!.b_4
        )
        val options = Options(
            texts = texts,
            serviceLabels = labels.serviceLabels as ServiceLabels,
            labelSource = labelSource,
            layoutSettings = labels.layoutSettings as LayoutSettings
        )

        //First layer
        val firstLayer = settings.s!!
        // Missing values fall back to defaults: layout SHEET, an empty title, and LEFT alignment
        // when settings.v or its b is null.
        val layoutType = firstLayer.g ?: LayoutType.SHEET

        // The link is kept only when the flag o is true; otherwise the description gets no link
        // even if p is set.
        val descriptionLink = if (firstLayer.o) firstLayer.p else null

        val title = firstLayer.n ?: ""

        val ns = settings.v
        val textAlign = ns?.b ?: Alignment.LEFT

        val closeIcon = settings.u?.a

        // Two URL links are built with the first arguments 10 and 8, and empty ones are dropped,
        // so the list holds zero, one or two links.
        val predefinedUiLinks = l.h0(
            arrayOf(
                LegalLink.newUrlLink(10, settings.a.D, settings.f),
                LegalLink.newUrlLink(8, settings.a.C, settings.e)
            )
        ).filter { !it.isEmpty() }

        // This value has three states: null when settings.v or its d is null, true only when d
        // equals IconType.ICON, and false for any other icon type.
        val showFaviconsOnly = ns?.d?.equals(IconType.ICON)

        val consent =
            ConsentItem(
                firstLayer.c,
                descriptionLink,
                title,
                predefinedUiLinks,
                textAlign,
                closeIcon,
                null,
                null,
                showFaviconsOnly
            )

        // The info block appears only when the flag m is false, and the powered-by text below
        // appears only when settings.l is true.
        val info = if (!firstLayer.m) Info(firstLayer.a) else null
        val buttonFirstLayer = this.customization.buttons as ButtonCustomizations

        val okButton = LabelWithType(
            firstLayer.b_4,
            ButtonAction.OK,
            buttonFirstLayer.okCustomization
        )
        val settingButton =
            LabelWithType(
                text = firstLayer.f,
                type = ButtonAction.MANAGE_SETTINGS,
                delegate = buttonFirstLayer.manageSettingsCustomization
            )

        val poweredByInfo = if (settings.l) Info("Powered by Usercentrics Consent Management") else null
        // footerVisible follows isTcfEnabled. In the array passed as buttons, the OK label is the
        // second entry and the settings label the fourth, while allButtons lists the settings
        // label before the OK label.
        val consentLayoutFirstItem = ConsentLayout(
            info = poweredByInfo,
            consent = info,
            footerVisible = isTcfEnabled,
            buttons = j_2.e0(
                arrayOf(
                    tf.b.H(null, null),
                    tf.b.H(okButton),
                    tf.b.H(*arrayOf<LabelWithType?>(null)),
                    tf.b.H(settingButton)
                )
            ),
            allButtons = l.i0(tf.b.H(settingButton, okButton, null, null, null))
        )

        val consentViewFirst = ConsentView(
            layoutType = layoutType,
            consentItem = consent,
            consentLayout = consentLayoutFirstItem,
            footer = t_2.a
        )

        // LayerConfig is built from this builder's own fields, so the second layer below reads the
        // same settings, customization and services as the first.
        val layerConfig = LayerConfig(
            settings = settings,
            customization = customization,
            controllerId = controllerId,
            categories = categories,
            services = services,
            isTcfEnabled = isTcfEnabled,
            translations = mivaNiaLocalization
        )

        //Second layer
        val second = layerConfig.settings.s!!

        val secondLayerTitle = second.d

        // Each id in settings.q becomes a CategoryId, and the list is then handed to r_2.W0 along
        // with an ItemComparator.
        val categoryList = layerConfig.settings.q.map { id -> CategoryId(id) }
        val sortedList = r_2.W0(ItemComparator(), categoryList)
        val languageSettings: LanguageSettings?

        if (!second.q && sortedList.size > 1) {
            // Category tabs exist only when the flag q is false and there are at least two
            // categories; with a single category, for example, the value stays null. topLayerId
            // comes from settings.d.
            languageSettings =
                LanguageSettings(
                    categories = sortedList,
                    topLayerId = CategoryId(id = layerConfig.settings.d)
                )
        } else {
            languageSettings = null
        }

        val secondCloseIcon = layerConfig.settings.u?.a

        val links2 = l.h0(
            arrayOf(
                LegalLink.newUrlLink(
                    10,
                    layerConfig.settings.a.D,
                    layerConfig.settings.f
                ),
                LegalLink.newUrlLink(
                    8,
                    layerConfig.settings.a.C,
                    layerConfig.settings.e
                )
            )
        ).filter { !it.isEmpty() }

        // Unlike the first layer, this item has no description link and no favicon flag, and its
        // alignment is fixed to LEFT, but it carries the language settings.
        val consentItem = ConsentItem(
            secondLayerTitle,
            null,
            second.e,
            links2,
            Alignment.LEFT,
            secondCloseIcon,
            languageSettings,
            null,
            null
        )

        val infoSecondLayer =
            if (!second.m)
                Info(second.a)
            else null

        // The second layer reuses the OK button customization and has no manage-settings button,
        // so allButtons holds only the OK label, in its second slot.
        val secondLayerBtnCustomization =
            (layerConfig.customization.buttons as ButtonCustomizations).okCustomization
        val labelWithType = LabelWithType(
            text = second.b_4,
            type = ButtonAction.OK,
            delegate = secondLayerBtnCustomization
        )
        val powered = if (layerConfig.settings.l) Info("Powered by Usercentrics Consent Management") else null
        val consentLayoutSecondItem = ConsentLayout(
            info = powered,
            consent = infoSecondLayer,
            footerVisible = layerConfig.isTcfEnabled,
            buttons = j_2.e0(
                arrayOf(
                    tf.b.H(null, null),
                    tf.b.H(labelWithType),
                    tf.b.H(*arrayOf<LabelWithType?>(null)),
                    tf.b.H(*arrayOf<LabelWithType?>(null))
                )
            ),
            allButtons = l.i0(tf.b.H(null, labelWithType, null, null, null))
        )

        val secondLayer = layerConfig.settings.b_4
        val title2 = secondLayer.a

        // Each category group becomes one entry holding all of its services; every service is
        // mapped with settings.C and with its legacy consent converted by mapLegacyConsent.
        val allServiceVersions = ConsentPropsMapper.groupServicesByCategory(
            categories = layerConfig.categories,
            services = layerConfig.services
        )

        val modelsD = allServiceVersions.map { allServices ->
            val services = allServices.services

            a_2(
                allServices,
                null,
                ServiceList(itemDetails = services.map {
                    val mappedLegacyConsent = layerConfig.mapLegacyConsent(it.legacyConsent)

                    c_2(
                        it,
                        null,
                        null,
                        layerConfig.settings.C,
                        mappedLegacyConsent
                    )
                }),
                allServices.category.c,
                null
            )
        }
        val modelGroupItem = ServiceGroup(
            title = null,
            serviceItemModels = modelsD,
            serviceLinks = null
        )
        val servicesGroupList = ServiceGroupList(
            groups = Printer.singletonList(modelGroupItem)
        )

        // The second section takes only services whose isHidden is false, and each one is wrapped
        // on its own rather than grouped by category.
        val visibleServices = layerConfig.services.filter { !it.isHidden }

        // Its single group ends with link labels built from translations.a.f and the controller
        // id.
        val additionalServicesList = ServiceTabContent(
            Printer.singletonList(
                ServiceGroup(
                    title = null,
                    serviceItemModels = visibleServices.map {
                            val mappedLegacyConsent = layerConfig.mapLegacyConsent(it.legacyConsent)
                            val service = c_2(
                                it,
                                null,
                                null,
                                layerConfig.settings.C,
                                mappedLegacyConsent
                            )
                            a_2(
                                it,
                                null,
                                ServiceItemWrapper(serviceItemDetail = service)
                            )
                    },
                    serviceLinks = LinkLabels(
                        mivaNia = layerConfig.translations.a.f,
                        controllerId = layerConfig.controllerId
                    )
                )
            )
        )

        // There are exactly two sections, in this order: the category grouping titled by
        // settings.b_4.a, then the flat service list titled by its b.
        val sections = l.h0(
            arrayOf(
                ServiceSection(
                    linkedServiceGroup = title2,
                    serviceGroupList = servicesGroupList
                ),
                ServiceSection(
                    linkedServiceGroup = secondLayer.b,
                    serviceGroupList = additionalServicesList
                )
            )
        )

        val serviceLabels = ServiceGroupLabels(
            consentItem = consentItem,
            consentLayout = consentLayoutSecondItem,
            sections = sections
        )

        // The bundle pairs the first-layer ConsentView with the second-layer labels; the
        // LayerConfig itself is not returned.
        return CustomizationBundle(
            customization = customization,
            options = options,
            consentView = consentViewFirst,
            serviceGroupLabels = serviceLabels
        )
    }
}
