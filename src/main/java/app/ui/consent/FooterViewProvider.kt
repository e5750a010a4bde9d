/*
 * Resolves one child view of the second-layer footer when invoked: kind 0 gives the buttons
 * container as a LinearLayout, and any other kind gives the provider text as a UCTextView.
 * findViewById yields null if the id is absent.
 */
package app.ui.consent

import android.widget.LinearLayout
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import it.appideas.totaldownloader.R

// Looks up one of the footer's child views, selected by [kind].
class FooterViewProvider(
    val footer: UCSecondLayerFooter,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> footer.findViewById<LinearLayout>(R.id.ucFooterButtonsContainer)
            else -> footer.findViewById<UCTextView>(R.id.ucFooterTextProvider)
        }
    }
}
