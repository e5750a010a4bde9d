/*
 * Builds the toggle list for one d_2 model. There are at most two unlocked ConsentOption entries,
 * with ids consent and legitimateInterest, and each takes its label from settings.t. Construction
 * dereferences settings.t with !!, so the builder fails to construct when t is null.
 */
package archive.comparators

import app.consent.AdapterHolder
import app.model.ConsentOption
import app.model.ServiceItem
import com.usercentrics.sdk.models.settings.d_2
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import customization.ConsentCustomization
import labels.TextLabels

internal class MivaNiaBuilder(
    private val settings: UsercentricsSettings,
    private val tcfData: TCFData?,
    private val mivaNia: LegalBasisLocalization?,
    private val customization: ConsentCustomization,
    private val isInitial: Boolean,
    private val categories: List<UsercentricsCategory>,
    private val services: List<ServiceItem>,
    private val labels: TextLabels,
    private val controllerId: String,
) : AdapterHolder(settings) {
    private val hideNonTcf: Boolean = !settings.t!!.z

    private val isTcfEnabled: Boolean = settings.t!!.A

    /**
     * Order is fixed, consent before legitimateInterest, and each entry depends only on its own
     * flag. For example, j=true and k_3=false give one consent entry whose isEnabled is e. Both
     * flags false give an empty list.
     */
    internal fun buildConsentEntries(model: d_2): ArrayList<ConsentOption> {
        return ArrayList<ConsentOption>().apply {
            if (model.j) {
                add(
                    ConsentOption(
                        id = "consent",
                        label = settings.t!!.o,
                        isLocked = false,
                        isEnabled = model.e,
                    )
                )
            }

            if (model.k_3) {
                add(
                    ConsentOption(
                        id = "legitimateInterest",
                        label = settings.t!!.p,
                        isLocked = false,
                        isEnabled = model.f,
                    )
                )
            }
        }
    }
}
