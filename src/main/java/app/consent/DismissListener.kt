/*
 * Adapts a no-argument callback into a dialog dismiss listener, ignoring which dialog closed.
 */
package app.consent

import android.content.DialogInterface

class DismissListener(val onDismissCallback: () -> Unit) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        onDismissCallback()
    }
}
