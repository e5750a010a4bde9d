package consent

import it.appideas.totaldownloader.R

/**
 * Returns the first-layer popup margin in pixels.
 */
internal class PopupMarginLambda(private val container: PopupContainerLayout) : () -> Int {
    override fun invoke(): Int {
        // Read on every call, so the current resources' value is always used.
        return container.resources.getDimensionPixelOffset(R.dimen.ucFirstLayerPopupMargin)
    }
}
