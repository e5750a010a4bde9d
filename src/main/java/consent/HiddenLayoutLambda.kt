package consent

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Returns a new invisible [FrameLayout] which wraps the overlay's content view, using the
 * overlay's background color when one is set.
 */
internal class HiddenLayoutLambda(private val holder: ConsentOverlay) : () -> FrameLayout {
    override fun invoke(): FrameLayout {
        val wrapper = FrameLayout(holder.context)
        // Starts invisible and fills the parent; showing it is left to the caller.
        wrapper.visibility = View.INVISIBLE
        wrapper.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        wrapper.addView(holder.contentView)
        // anchorId, when set, wins over the host background color; if both are null, no background
        // is set.
        var color: Number? = holder.anchorId
        if (color == null) {
            color = holder.host.colors.background
        }
        if (color != null) {
            wrapper.setBackgroundColor(color.toInt())
        }
        return wrapper
    }
}
