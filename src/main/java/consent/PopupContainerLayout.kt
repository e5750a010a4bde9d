/*
 * Builds a frame layout, themed through the wrapped context, whose only child is an inner content
 * frame that animates layout changes. The plain context and theme are also kept as public fields.
 */
package consent

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import theme.Theme

@SuppressLint("ViewConstructor")
class PopupContainerLayout(context: Context, config: Theme, wrappedContext: ContextThemeWrapper) :
    FrameLayout(wrappedContext) {
    @JvmField
    val context: Context
    @JvmField
    val config: Theme
    @JvmField
    val wrappedContext: Context

    @JvmField
    val contentLayout: FrameLayout

    init {
        this.context = context
        this.config = config
        this.wrappedContext = wrappedContext
        // contentLayout is a non-null val, so it must be assigned here before it is added as the
        // only child.
        contentLayout = initContentLayout(wrappedContext)

        addView(contentLayout)
    }

    private fun initContentLayout(wrappedContext: ContextThemeWrapper): FrameLayout {
        val layout = FrameLayout(wrappedContext)
        val layoutTransition = LayoutTransition()
        // CHANGING is off by default, so enabling it also animates children's size and position
        // changes, not just adds and removes.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        layout.layoutTransition = layoutTransition
        return layout
    }
}
