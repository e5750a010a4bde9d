/*
 * Adds the top header element of a first-layer view to this LinearLayoutCompat, choosing it from
 * the layer's logo state. An extended logo fills the full width with rounded corners, and a plain
 * logo gets a fixed height and an aligned scale type. With no logo, an invisible spacer is added.
 * Every branch adds one child, and each decides its extra padding margin from whether the layer
 * has a title or runs in legacy mode.
 */
package app.ui4

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.LinearLayoutCompat.LayoutParams
import app.consent.LogoAlignment
import app.consent.LogoState
import callbacks2.LayerController
import com.usercentrics.sdk.ui.components.UCImageView
import it.appideas.totaldownloader.R
import units.dpToPxFloat

internal fun LinearLayoutCompat.addHeaderView(cornerRadius: Float, layer: LayerController) {
    // True when a title exists or legacy mode is on; each branch then leaves out the padding
    // margin it would otherwise add next to the header.
    val hasHeader = layer.getTitle() != null || layer.isLegacyMode

    val accessibilityLabel = layer.ariaLabels?.label

    // Binding the state lets each branch smart-cast to its image, alignment or height fields; a
    // null layout takes the same path as NoLogo.
    when (val logoState = layer.getLayout()) {
        is LogoState.ExtendedLogo -> {
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                val paddingValue =
                    resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
                setMargins(
                    0,
                    0,
                    0,
                    if (hasHeader) 0 else paddingValue
                )
            }
            // Reads the system display metrics, so the cap below depends on the whole screen, not
            // on this view's size; for example, 2400 px gives a maximum of 800 px.
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            addView(UCImageView(context, null).apply {
                setImage(logoState.image)
                // Lets the view size itself to the image's aspect ratio within maxHeight, while
                // CENTER_CROP fills the width and trims any overflow.
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.CENTER_CROP
                contentDescription = accessibilityLabel
                setCornerSettings(
                    UCImageView.a_2(
                        cornerRadius,
                        cornerRadius
                    )
                )
                // Limit the extended logo to a third of the screen height
                if (screenHeight > 0) {
                    maxHeight = screenHeight / 3
                }
            }, layoutParams)
        }

        is LogoState.Logo -> {
            // A missing alignment defaults to START, which maps to FIT_START below.
            val alignment = logoState.alignment ?: LogoAlignment.START
            // A given dp height is converted to pixels and truncated to an int; otherwise the
            // default logo height dimension is used.
            val logoHeight = logoState.heightInDp?.let { dpToPxFloat(it, context).toInt() }
                ?: resources.getDimensionPixelOffset(R.dimen.ucFirstLayerDefaultLogoHeight)
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                logoHeight
            ).apply {
                val paddingValue =
                    resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
                // Side and bottom padding are always applied; top padding is added only when there
                // is no title or legacy header.
                setMargins(
                    paddingValue,
                    if (hasHeader) 0 else paddingValue,
                    paddingValue,
                    paddingValue
                )
            }
            addView(UCImageView(context, null).apply {
                setImage(logoState.image)
                scaleType = when (alignment) {
                    LogoAlignment.START -> ImageView.ScaleType.FIT_START
                    LogoAlignment.CENTER -> ImageView.ScaleType.FIT_CENTER
                    LogoAlignment.END -> ImageView.ScaleType.FIT_END
                }
                contentDescription = accessibilityLabel
            }, layoutParams)
        }

        // Without a logo, a spacer as tall as the inner padding still occupies the header slot.
        LogoState.NoLogo, null -> {
            val height = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                height
            ).apply {
                val paddingValue =
                    resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
                setMargins(
                    0,
                    0,
                    0,
                    if (hasHeader) 0 else paddingValue
                )
            }
            addView(View(context).apply {
                // INVISIBLE, unlike GONE, keeps the spacer's height in the layout.
                visibility = View.INVISIBLE
            }, layoutParams)
        }
    }
}
