/*
 * The consent UI layout choices: two singletons, plus a popup with a position and optional dp
 * margins.
 */
package app.consent

sealed class Layout {
    object Default : Layout()

    object None : Layout()

    internal data class Popup(
        val position: PopupPosition,
        val horizontalMarginInDp: Float? = null,
        val verticalMarginInDp: Float? = null
    ) : Layout()
}
