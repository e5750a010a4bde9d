/*
 * Bundles the loaded consent settings, services, legal-basis text, active variant and user
 * location into one value, with a category list derived from the settings.
 */
package app.consent

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import variants.ActiveVariant

data class CmpData(
    val settings: UsercentricsSettings,
    val services: List<UsercentricsService>,
    val mivaNia: LegalBasisLocalization,
    val activeVariant: ActiveVariant,
    val userLocation: UsercentricsLocation,
) {
    /**
     * Read once at construction from settings.G; a null there becomes an empty list, so callers
     * never get null.
     */
    val categories: List<UsercentricsCategory> = settings.G ?: emptyList()

    /**
     * Prints only the five constructor properties, so the derived categories list is left out.
     */
    override fun toString(): String =
        "UsercentricsCMPData(settings=$settings, services=$services, mivaNia=$mivaNia, " +
            "activeVariant=$activeVariant, userLocation=$userLocation)"
}
