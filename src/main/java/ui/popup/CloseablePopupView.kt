/*
 * Popup view that stores a close-request callback in closeListener and creates its ad content
 * through d0_2.
 */
package ui.popup

import android.content.Context
import android.util.AttributeSet
import app.intent.AdContent
import app.intent.BasePopupView
import com.criteo.publisher.d0_2

/**
 * Popup view that keeps a listener for close requests.
 */
class CloseablePopupView(context: Context, attrs: AttributeSet) : BasePopupView(context, attrs) {
    @JvmField
    var closeListener: (() -> Unit)? = null

    override fun createAdView(): AdContent {
        return d0_2.b().n(2, this@CloseablePopupView)
    }

    /**
     * Overwrites any earlier listener, so only the last one set is kept.
     */
    fun setOnCloseRequestedListener(onCloseRequestedListener: () -> Unit) {
        closeListener = onCloseRequestedListener
    }
}
