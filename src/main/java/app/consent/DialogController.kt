/*
 * Manages at most one consent banner per controller. getOrCreateDialog either returns the existing
 * banner, or builds a theme from the UI configuration, registers shared services in
 * ProviderRegistry and creates a BannerController wired to an inner DialogCallback. The callback
 * routes results back: onServicesLoaded renders into the banner and onError shows a toast.
 * onSettingsLoaded hands the user response to onDismissCallback, tears the banner down and clears
 * the registry, so the next getOrCreateDialog starts fresh.
 */
package app.consent

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import consent.ConfigCallback
import consent.SecondLayerInitialState
import consent.TransitionEndListener
import app.data.ContainerHolder
import extensions.parse
import extensions.showToast
import predefinedui.PredefinedUiHolder
import predefinedui.ProviderRegistry
import predefinedui.RegistryInitializer
import theme.ButtonColor
import theme.ButtonColors
import theme.Colors
import theme.FontSizes
import theme.Fonts
import theme.Theme
import theme.ToggleColors
import kotlin.math.roundToLong

class DialogController(val context: Context) {

    var dialog: BannerController? = null
    @JvmField
    var onDismissCallback: ((ConsentUserResponse) -> Unit)? = null

    inner class DialogCallback : ConfigCallback {

        override fun onSettingsLoaded(response: ConsentUserResponse) {
            // The callback is invoked and then cleared, so one assignment receives a response at
            // most once.
            onDismissCallback?.invoke(response)
            onDismissCallback = null
            val banner = dialog
            if (banner != null) {
                val overlay = banner.overlay
                if (overlay != null) {
                    // This bound reference is either the fade's end action or called directly, so
                    // both paths finish in the same dismissal.
                    val dismiss = banner::dismissDialogEffectively
                    if (overlay.postOnMain) {
                        // slide the content out, fade the overlay and dismiss when the fade ends
                        val slide: Transition = Slide(Gravity.BOTTOM)
                        slide.setDuration(300L)
                        val content = overlay.contentView
                        slide.addTarget(content)
                        // The delayed transition must begin before the visibility change, so the
                        // framework captures the visible state as the start of the slide.
                        TransitionManager.beginDelayedTransition(content as ViewGroup, slide)
                        content.visibility = View.INVISIBLE
                        val fade: Transition = Fade(Fade.OUT)
                        fade.setDuration(300L)
                        fade.addTarget(overlay.getFrame())
                        // Dismissal waits for the fade to end; both transitions last 300 ms and
                        // run together.
                        fade.addListener(TransitionEndListener(dismiss))
                        TransitionManager.beginDelayedTransition(overlay.getFrame(), fade)
                        overlay.getFrame().visibility = View.INVISIBLE
                    } else {
                        dismiss()
                    }
                } else {
                    // Without an overlay there is nothing to animate, so disposables and the
                    // dialog are released at once and every banner reference is nulled.
                    banner.disposables?.dispose()
                    banner.appCompatDialog?.dismiss()
                    banner.disposables = null
                    banner.appCompatDialog = null
                    banner.container = null
                    banner.overlay = null
                }
            }
            dialog = null
            onDismissCallback = null
            ProviderRegistry.logger = null
            ProviderRegistry.cookieInformationService = null
            // A fresh lazy is installed, so defaults are recomputed on next access.
            ProviderRegistry.defaults = lazy(RegistryInitializer.instance)
            ProviderRegistry.container = null
        }

        override fun onError(s: String?) {
            context.showToast(s.orEmpty())
        }

        override fun onServicesLoaded(state: SecondLayerInitialState) {
            dialog?.render(state)
        }
    }

    companion object {
        /**
         * An existing banner is returned as is; sdk, isDefaultLayout and holder then have no
         * effect.
         */
        @JvmStatic
        fun getOrCreateDialog(
            controller: DialogController,
            sdk: ConsentSdk,
            isDefaultLayout: Boolean,
            holder: PredefinedUiHolder): BannerController =

          controller.dialog ?: run {

            val uiHolder = holder.uiHolder
            val ariaLabels = uiHolder.configuration.bundle.options.ariaLabels
            val servicesHolder = holder.dependencies

            // register the SDK, logger, cookie information service and aria labels
            servicesHolder?.let {
                // Registration happens only when the holder has dependencies; otherwise the
                // registry keeps whatever it held.
                val container = ContainerHolder().also { it.target = sdk }
                ProviderRegistry.logger = it.logger
                ProviderRegistry.cookieInformationService = it.cookieInformationService
                ProviderRegistry.container = container
                ProviderRegistry.ariaLabels = ariaLabels
            }

            val customization = uiHolder.configuration.bundle.customization
            val styles = customization.color
            val shadedColor = styles.shadedColor

            // prefix the background color with the opacity as a two-digit hex alpha
            var alpha = java.lang.Long.toHexString((styles.opacity * 255).roundToLong())
            // Worked example: opacity 0.5 gives 127.5, which rounds to 128 and is hex 80. Opacity
            // 0.02 gives 5, hex 5, padded to 05. Opacity 1 gives ff.
            if (alpha.length == 1) {
                alpha = "0$alpha"
            }
            val backgroundColor = styles.secondLayerBackgroundColor
            // A leading # is dropped so the alpha sits directly before the digits, e.g. alpha 80
            // with #FFFFFF gives 80FFFFFF.
            val densityName = if (backgroundColor[0] == '#') {
                alpha + backgroundColor.substring(1)
            } else {
                alpha + backgroundColor
            }

            // Only linkFontColor is asserted non-null here, so a null parse of it throws out of
            // getOrCreateDialog; the other colors are passed through as parsed.
            val colors = Colors(
                shadedColor.a.parse(),
                shadedColor.b.parse(),
                shadedColor.c.parse(),
                shadedColor.d.parse(),
                styles.layerBackgroundColor.parse(),
                styles.secondLayerDescriptionFontColor.parse(),
                styles.secondLayerFontColor.parse(),
                styles.headingFontColor.parse(),
                densityName.parse(),
                styles.linkFontColor.parse()!!)

            val fontSize = customization.font.textSize
            // Sizes step by 2 around the configured size, e.g. 14 gives 16, 14, 12 and 10.
            val fonts = Fonts(
                Typeface.DEFAULT,
                Typeface.DEFAULT_BOLD,
                FontSizes(fontSize + 2, fontSize, fontSize - 2, fontSize - 4))

            val toggle = styles.toggleStyle
            // If any one toggle color fails to parse, its !! throws, and runCatching turns that
            // into a null toggleStyle for the whole set.
            val toggleStyle = kotlin.runCatching {
                ToggleColors(toggle.inactiveTrack.parse()!!,
                    toggle.activeTrack.parse()!!,
                    toggle.inactiveThumb.parse()!!,
                    toggle.activeThumb.parse()!!,
                    toggle.disabledInactiveThumb.parse()!!,
                    toggle.disabledActiveThumb.parse()!!)
            }.getOrNull()

            val buttonColors = ButtonColors(
                ButtonColor.from(styles.acceptButtonColor),
                ButtonColor.from(styles.denyButtonColor),
                ButtonColor.from(styles.saveButtonColor),
                ButtonColor.from(styles.iconColor),
                ButtonColor.from(styles.primaryButtonFontColor))

            val theme = Theme(colors, fonts, toggleStyle,
                buttonColors,
                customization.cornerRadius)

            // The banner reports back through the inner DialogCallback above, bound to this
            // controller.
            controller.DialogCallback().let {
                // The new banner is stored in controller.dialog before it is returned, so later
                // calls reuse it.
                BannerController(controller.context, theme, isDefaultLayout, it, uiHolder)
            }.also { controller.dialog = it }
        }
    }
}
