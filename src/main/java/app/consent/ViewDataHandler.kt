/*
 * Turns each loaded ViewData into a UiHolder and passes it to the callback. It builds a value
 * provider from the state's SDK core, UI variant and URL, plus a language loader over the same
 * state. The state fields are cast, so a field of the wrong type throws ClassCastException.
 */
package app.consent

import android.content.Context
import e3.ArchiveFileInfo
import ig.ViewData
import mf.UiHolder
import re.UiVariant
import app.consent.ValueProvider

class ViewDataHandler(
    val callback: (UiHolder) -> Unit,
    val context: Context,
    val state: ArchiveFileInfo,
) : (ViewData) -> Unit {

    override fun invoke(viewData: ViewData) {
        val dataHandler = ValueProvider(
            state.sdk as UsercentricsCore,
            state.kind as UiVariant,
            state.url as String,
        )

        val languageLoader = LanguageLoader(
            state = state,
        )

        // The loader becomes the delegate of an AdapterHolder of kind 0, which is passed to
        // UiHolder beside the value provider.
        val result = AdapterHolder(languageLoader, 0)

        val uiHolder = UiHolder(
            context,
            viewData,
            dataHandler,
            result,
        )

        // Each view data received creates a fresh provider, loader and holder. Nothing is reused
        // between calls.
        callback.invoke(uiHolder)
    }
}
