/*
 * In debuggable builds, shows an alert when the consent manager's active variant is TCF and the
 * settings field E equals "2". If reading that state throws, the error is logged instead of
 * propagating.
 */
package app.ui4

import android.content.pm.ApplicationInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import app.consent.ConsentManager
import registry.FallbackLogger
import registry.ProviderRegistry
import variants.ActiveVariant

internal fun LinearLayoutCompat.showTcfV2ConfigWarning() {
    try {
        // If reading the consent manager state throws, the catch logs through the registry logger,
        // or through a new FallbackLogger when none is set.
        val cmpData = ConsentManager.instance.cmpData
        val settings = cmpData.settings
        val isV2Enabled =  cmpData.activeVariant == ActiveVariant.TCF && settings.t?.E == "2"

        // Release builds lack FLAG_DEBUGGABLE, so they never reach the dialog.
        val isDebug = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        if (isV2Enabled && isDebug) {
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setMessage("Ooops!!! It seems you are still on the TCF v2.0 configuration. Before proceeding, make sure to switch to TCF 2.2 configuration from your Admin Interface. This will avoid unwanted conflicts and potential issues.")
            dialogBuilder.create()
            dialogBuilder.show()
        }
    } catch (e: Exception) {
        (ProviderRegistry.logger ?: FallbackLogger())
            .logError("Usercentrics not initialized", e)

    }
}
