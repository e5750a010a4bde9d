/*
 * Looks up one view in the cookie dialog: the close image when the constructor's int is 0,
 * otherwise the loading text; either is null when the layout lacks it.
 */
package app.cookie

import android.view.View
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCTextView
import it.appideas.totaldownloader.R

class CloseOrLoadingViewFinder(val dialog: CookieDialogView, assemblerParameter:Int) : () -> Any? {
    val assemblerParameter: Int = assemblerParameter
    override fun invoke(): Any? {
        if(assemblerParameter == 0) {
            return dialog.findViewById<View>(R.id.ucCookieDialogClose) as UCImageView?
        }
        return dialog.findViewById<View>(R.id.ucCookieLoadingText) as UCTextView?
    }

}
