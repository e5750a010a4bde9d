/*
 * Returns the cookie dialog's list RecyclerView when the constructor's int is 0, or its retry box
 * for any other value; a missing view yields null.
 */
package app.cookie

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import it.appideas.totaldownloader.R

class ListOrRetryViewFinder(val dialogView: CookieDialogView, assemblerParameter:Int) : () -> Any? {
    val assemblerParameter:Int

    override fun invoke(): Any? {
        if(assemblerParameter == 0 ) {
            return dialogView.findViewById<View>(R.id.ucCookieDialogList) as RecyclerView?
        }
        return dialogView.findViewById<View>(R.id.ucCookieRetryBox) as LinearLayout?
    }

    init {
        this.assemblerParameter = assemblerParameter
    }

}
