/*
 * Applies a layout to the consent banner once the UI holder arrives. It uses the given layout, or
 * one derived from the configured variant, and gets or creates the banner through
 * DialogController. It then restyles the banner container's content layout and replaces its child
 * with a new ConsentLayerView driven by a LayerController. Nothing is restyled when the banner has
 * no container.
 */
package app.consent

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout.LayoutParams
import consent.PopupMarginLambda
import kotlin.NoWhenBranchMatchedException
import layer.ConsentLayerView
import callbacks2.LayerController
import predefinedui.PredefinedUiHolder
import app.http.CollectionFactory.Companion.dpToPx
import app.http.CollectionFactory.Companion.dpToPxFloat

internal class LayoutApplier(private val layout: Layout?,
                             private val dialogController: DialogController,
                             private val sdk: ConsentSdk): (PredefinedUiHolder) -> Unit {

    override fun invoke(predefinedUIFactoryHolder: PredefinedUiHolder) {
        // set custom or default config, mapping the configured UI variant to a layout
        val configuration = layout ?: when (predefinedUIFactoryHolder.uiHolder.configuration.bundle.layerSettings.variant.ordinal) {
            0 -> Layout.Default
            1 -> Layout.None
            2 -> Layout.Popup(PopupPosition.BOTTOM)
            3 -> Layout.Popup(PopupPosition.CENTER)
            else -> throw NoWhenBranchMatchedException()
        }
        // Only Default counts as the default layout for banner creation, and an existing banner is
        // reused regardless of this flag.
        val dialog = DialogController.getOrCreateDialog(dialogController, sdk, configuration == Layout.Default, predefinedUIFactoryHolder)
        val uiHolder = dialog.uiHolder
        val bundle = uiHolder.configuration.bundle
        val layerSettings = bundle.layerSettings
        val labels = bundle.options.labels
        // disposables is asserted non-null, so this throws if the banner was already torn down.
        val viewModel = dialog.disposables!!
        val isLandscape = dialog.isLandscape.value
        val dialogStyle = dialog.styleLazy.value
        val ariaLabels = uiHolder.configuration.bundle.options.ariaLabels
        val controller = LayerController(configuration, layerSettings, uiHolder.sdkComponents, labels, dialog.theme, dialogStyle, dialog.viewState, viewModel, isLandscape, ariaLabels)

        dialog.container?.let {
            val config = it.config
            val cornerRadius = dpToPxFloat(config.cornerRadius.toFloat(), it.wrappedContext)
            val backgroundColor = config.colors.layerBackgroundColor
            val popupContentLayout = it.contentLayout
            when (configuration) {
                is Layout.Default -> {
                    // GradientDrawable takes x and y radii per corner in the order top-left,
                    // top-right, bottom-right, bottom-left, so only the top corners are rounded
                    // for the bottom sheet.
                    val cornerRadii = listOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f)
                    with(GradientDrawable()) {
                        setCornerRadii(cornerRadii.toFloatArray())
                        backgroundColor?.let {
                            setColor(it)
                        }
                        popupContentLayout.background = this
                    }
                    popupContentLayout.layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM).apply {
                        // The sheet fills the width, wraps its content at the bottom and keeps 24
                        // dp clear at the top.
                        setMargins(0, dpToPx(24, it.wrappedContext), 0, 0)
                    }
                }
                is Layout.None -> {
                    backgroundColor?.let {
                        popupContentLayout.setBackgroundColor(it)
                    }
                    // Full-screen layout with a flat background and no rounding.
                    popupContentLayout.layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
                }
                is Layout.Popup -> {
                    // Popups round all four corners equally and sit at the bottom or center,
                    // depending on position.
                    with(GradientDrawable()) {
                        this.cornerRadius = cornerRadius
                        backgroundColor?.let {
                            setColor(it)
                        }
                        popupContentLayout.background = this
                    }
                    val gravity = when (configuration.position) {
                        PopupPosition.BOTTOM -> Gravity.BOTTOM
                        PopupPosition.CENTER -> Gravity.CENTER
                    }
                    // Default margins are computed lazily, only when a margin in dp is not
                    // configured.
                    val margins = lazy(PopupMarginLambda(it))
                    popupContentLayout.layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT, gravity).apply {
                        // Configured dp values are converted to pixels and truncated to Int. Each
                        // value is used on both sides, so left equals right and top equals bottom.
                        val left = configuration.horizontalMarginInDp?.let { dp -> dpToPxFloat(dp, it.wrappedContext) }?.toInt()
                                ?: margins.value.toInt()
                        val top = configuration.verticalMarginInDp?.let { dp -> dpToPxFloat(dp, it.wrappedContext) }?.toInt()
                                ?: margins.value.toInt()
                        setMargins(left, top, left, top)
                    }
                }
            }
            // Previous children are removed first, so repeated calls show a single layer view
            // rather than a stack.
            popupContentLayout.removeAllViews()
            val newView = ConsentLayerView(it.wrappedContext, config, cornerRadius, controller)
            popupContentLayout.addView(newView)
        }
    }
}
