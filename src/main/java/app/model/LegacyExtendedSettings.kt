/*
 * Bundles categories, services, optional GDPR, CCPA, TCF and UI settings, identifiers, version and
 * framework into one immutable value.
 */
package app.model

import com.usercentrics.sdk.models.settings.GDPROptions
import com.usercentrics.sdk.v2.settings.data.CCPASettings
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import c9.UiSettings
import xe.TcfUiSettings

/**
 * Every parameter has a default, such as an empty list, empty string, false or null, so a
 * no-argument call builds an instance with nothing set.
 */
public data class LegacyExtendedSettings(
    val categories: List<UsercentricsCategory> = listOf(),
    val services: List<ServiceItem> = listOf(),
    val gdpr: GDPROptions? = null,
    val ccpa: CCPASettings? = null,
    val controllerId: String = "",
    val id: String = "",
    val isTcfEnabled: Boolean = false,
    val showFirstLayerOnVersionChange: List<Int> = listOf(),
    val tcfui: TcfUiSettings? = null,
    val ui: UiSettings? = null,
    val version: String = "",
    val framework: String? = null,
    val restoredSessionLastInteractionTimestamp: Long? = null
)
