/*
 * Opens the SDK with the dialog controller's context, a display mode derived from layout, and a
 * LayoutApplier that fits the banner to that layout.
 */
package app.consent

import model.DisplayMode

internal class DialogOpener(private val sdk: ConsentSdk,
                            private val dialogController: DialogController) : () -> Unit {

    private val layout: Layout? = null

    override fun invoke() {
        val context = dialogController.context
        // layout is initialised to null, so presetLayout is null and LayoutApplier picks the
        // layout from the configuration.
        val presetLayout = when (layout) {
            null -> null
            is Layout.Default -> DisplayMode.SHEET
            is Layout.None -> DisplayMode.FULL
            is Layout.Popup -> if (layout.position == PopupPosition.CENTER) DisplayMode.POPUP_CENTER else DisplayMode.POPUP_BOTTOM
        }
        val callback = LayoutApplier(layout, dialogController, sdk)
        sdk.open(context, presetLayout, callback)
    }
}
