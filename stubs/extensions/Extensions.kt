// Stand-in for the consent SDK's small UI extension functions (package extensions): colour parsing
// and a short toast.
package extensions

import android.content.Context
import android.graphics.Color
import android.widget.Toast

/** Parses a colour string such as "#RRGGBB" or "#AARRGGBB" (the leading '#' may be missing); null when absent or not a colour. */
fun String?.parse(): Int? {
    if (this.isNullOrBlank()) return null
    val value = if (this[0] == '#') this else "#$this"
    return try {
        Color.parseColor(value)
    } catch (e: IllegalArgumentException) {
        null
    }
}

/** Shows the message in a short toast. */
fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
