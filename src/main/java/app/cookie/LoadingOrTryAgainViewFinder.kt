/*
 * Returns the cookie dialog's loading box when the constructor's int is 0, or its try-again button
 * for any other value; a missing view yields null.
 */
package app.cookie

import android.view.View
import android.widget.LinearLayout
import com.usercentrics.sdk.ui.components.UCTextView
import it.appideas.totaldownloader.R

class LoadingOrTryAgainViewFinder(val dialogView: CookieDialogView, assemblerParameter:Int) : () -> Any? {

    val assemblerParameter:Int

    override fun invoke(): Any? {
        if(assemblerParameter == 0 ) {
            return dialogView.findViewById<View>(R.id.ucCookieLoadingBox) as LinearLayout?
        }
        return dialogView.findViewById<View>(R.id.ucCookieTryAgainBtn) as UCTextView?
    }

    init {
        this.assemblerParameter = assemblerParameter
    }

}
