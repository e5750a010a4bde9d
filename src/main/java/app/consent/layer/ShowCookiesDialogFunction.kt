/*
 * Shows a cancelable dialog for one service's storage information. A CookiesDialogModel is filled
 * with the storage info, a controller wrapping an AlertDialogHolder, and two lazily built content
 * parts. CookieDialogView then renders the model under the base theme.
 */
package app.consent.layer

import app.consent.ModelContentInitializer
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import b8.CookiesDialogModel
import cg.UITheme
import com.criteo.publisher.p_2
import it.appideas.totaldownloader.R
import app.cookie.CookieDialogView
import app.cookie.DefaultContentInitializer
import app.cookie.AlertDialogHolder
import app.model.PredefinedUIStorageInformationButtonInfo

internal fun openCookiesDialog(
    theme: UITheme,
    storageInformation: PredefinedUIStorageInformationButtonInfo,
    context: Context
) {
    val dialogHolder = AlertDialogHolder()
    val layerContext = p_2(dialogHolder)
    val components = CookiesDialogModel()
    components.storageInformation = storageInformation
    components.dialogController = layerContext
    components.staticContent = lazy(DefaultContentInitializer)
    components.derivedContent = lazy(ModelContentInitializer(components, 5))
    val contextThemeWrapper =
        ContextThemeWrapper(context, R.style.BaseTheme)
    val dialogLayout = CookieDialogView(contextThemeWrapper, theme, components)
    val customDialogBuilder = AlertDialog.Builder(context, R.style.DialogBaseTheme).apply {
        setCancelable(true)
        setView(
            dialogLayout
        )
    }
    customDialogBuilder.create()
    // The shown dialog is stretched to full width and content height, and only then stored in the
    // holder, so the holder stays empty until show returns.
    val dialog = customDialogBuilder.show()
    dialog.window?.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    dialogHolder.alertDialog = dialog
}
