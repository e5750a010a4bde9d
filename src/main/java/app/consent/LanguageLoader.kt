/*
 * Adapts a three-argument language-change request into a call on the SDK core held by the state.
 * The success and failure callbacks are wrapped so that both results are routed through the same
 * state.
 */
package app.consent

import com.usercentrics.sdk.errors.UsercentricsError
import e3.ArchiveFileInfo
import ig.ViewData

class LanguageLoader(
    val state: ArchiveFileInfo,
) : (
    language: String,
    onSuccess: (ViewData) -> Unit,
    onFailure: (UsercentricsError) -> Unit
) -> Unit {

    override fun invoke(
        language: String,
        onSuccess: (ViewData) -> Unit,
        onFailure: (UsercentricsError) -> Unit
    ) {
        // When the success action runs, it reloads view data from the state and gives it to
        // onSuccess. The failure action is built from the same state and onFailure.
        val onSuccessCallback = DeferredAction(2, state, onSuccess)
        val onFailureCallback = FailureAction(2, state, onFailure)
        (state.sdk as UsercentricsCore).changeLanguage(language, onSuccessCallback, onFailureCallback)
    }
}
