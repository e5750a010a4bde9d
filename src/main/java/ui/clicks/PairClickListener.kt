/*
 * Runs one of three actions chosen by kind: 0 passes second to first's n.b, 1 forwards both values
 * and the view to ImageAdContentView.b, and any other kind calls first with second's a.
 */
package ui.clicks

import android.view.View

import com.smaato.sdk.core.mvvm.model.imagead.ImageAdContentView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

import qf.l

import app.model.e0_2

// Click listener acting on two captured values, picked by kind.
class PairClickListener(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val header = first as UCSecondLayerHeader
                val link = second as e0_2
                header.n.b(link)
            }
            1 -> ImageAdContentView.b(first as ImageAdContentView, second as View.OnClickListener, v)
            else -> {
                val toggleEntry = second as l
                (first as Function1<Any?, *>?)?.invoke(toggleEntry.a)
            }
        }
    }
}
