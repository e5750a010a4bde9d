/*
 * Holds a LegalBasisLocalization that loadLocalization replaces with the repository's result for a
 * language.
 */
package mivania

import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import localization.MivaNiaLocalizer

class MivaNiaStore(
    private val repository: MivaNiaLocalizer
): LocalizationSource {

    override var localization: LegalBasisLocalization? = null

    override fun loadLocalization(language: String) {
        localization = repository.localize(language)
    }
}
