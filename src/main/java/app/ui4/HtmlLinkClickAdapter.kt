package app.ui4

import android.content.Context
import app.model.PredefinedUIHtmlLinkType
import callbacks2.ConsentCallback
import callbacks2.LayerController
import extensions.openUrl

// Single-argument callback that either forwards HTML link clicks to a layer (kind 0)
// or opens a URL in a context (kind 1).
internal class HtmlLinkClickAdapter private constructor(
    private val kind: Int,
    private val receiver: Any?
) : Function1<Any?, Unit> {

    /**
     * The receiver type is not checked here; a non-Context fails with ClassCastException only when
     * invoked.
     */
    constructor(context: Any?) : this(1, context)

    constructor(layer: LayerController) : this(0, layer)

    override fun invoke(value: Any?) {
        when (kind) {
            // The value must match the kind: a PredefinedUIHtmlLinkType for 0, a String URL
            // otherwise.
            0 -> (receiver as ConsentCallback).onHtmlLinkClick(value as PredefinedUIHtmlLinkType)
            else -> (receiver as Context).openUrl(value as String)
        }
    }
}
