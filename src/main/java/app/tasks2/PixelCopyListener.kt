/*
 * Forwards a PixelCopy completion code, together with the stored state and callback, to a static
 * handler.
 */
package app.tasks2

import android.view.PixelCopy

import com.inmobi.media.x9_2

import kotlin.jvm.internal.y_2

class PixelCopyListener(val state: y_2, val callback: x9_2) : PixelCopy.OnPixelCopyFinishedListener {
  override fun onPixelCopyFinished(copyResult: Int) {
    x9_2.a(state, callback, copyResult)
  }
}
