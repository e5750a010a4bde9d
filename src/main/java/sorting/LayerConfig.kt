/*
 * Carries the inputs for the second consent layer and passes the settings to AdapterHolder.
 * ConsentLayerBuilder reads everything that layer needs through it, including mapLegacyConsent.
 */
package sorting

import app.consent.AdapterHolder
import app.model.ServiceItem
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import sessions.TaskRef

class LayerConfig(
    settings: UsercentricsSettings,
    val customization: TaskRef,
    val controllerId: String,
    val categories: List<UsercentricsCategory>,
    val services: List<ServiceItem>,
    val isTcfEnabled: Boolean,
    val translations: LegalBasisLocalization
) : AdapterHolder(settings) {
    /**
     * The constructor parameter is redeclared as a public property so that callers can read
     * settings directly from this object.
     */
    val settings = settings

    companion object
}
