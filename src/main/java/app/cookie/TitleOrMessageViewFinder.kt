/*
 * Returns the cookie dialog's title text when the constructor's int is 0, or its retry message for
 * any other value; a missing view yields null.
 */
package app.cookie

import android.view.View
import com.usercentrics.sdk.ui.components.UCTextView
import it.appideas.totaldownloader.R

class TitleOrMessageViewFinder(val dialogView: CookieDialogView, assemblerParameter:Int) : () -> Any? {

    val assemblerParameter:Int

    override fun invoke(): Any? {
        if(assemblerParameter == 0 ) {
            return dialogView.findViewById<View>(R.id.ucCookieDialogTitle) as UCTextView?
        }
        return dialogView.findViewById<View>(R.id.ucCookieRetryMessage) as UCTextView?
    }

    init {
        this.assemblerParameter = assemblerParameter
    }

}
