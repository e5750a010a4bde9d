/*
 * Loads cookie information on the dispatcher. The task reads the TCF vendor list, asks
 * consentCache for disclosures for the URL, reads the session, and builds a CookieInfoResult. The
 * success result goes to the callback, and the failure handler gets the action.
 */
package cookie

import app.consent.DelegatingAction
import app.consent.DispatchLambda2
import app.consent.ResultCallback
import app.consent.ResultDispatchLambda
import c9.CookieInfoResult
import model.Session

class CookieInformationService(
    private val dispatcher: hg.Dispatcher,
    private val tcfService: sh.TcfService,
    private val consentCache: com.criteo.publisher.j_2,
    private val settingsLegacy: app.settings.SettingsLegacy
) : SessionProvider {
    override fun fetchCookieInfo(
        cookieInfoURL: String,
        callback: ResultCallback,
        action: DelegatingAction
    ) {
        val task = dispatcher.dispatch {
            // The !! throws inside the task when no vendor list is available.
            val vendorList = tcfService.getVendorList()!!
            val disclosures = consentCache.i(cookieInfoURL)
            // The !! throws inside the task when getSession returns null.
            val session = getSession()!!
            // A null f list on the vendor list is treated as empty.
            CookieInfoResult(disclosures, session, vendorList.f.orEmpty()).build()
        }
        task.onSuccess(ResultDispatchLambda(4, this, callback))
        task.onFailure(DispatchLambda2(3, this, action))
    }

    override fun getSession(): Session? {
        // The result is null when either consentSettings or sessionData is null.
        return settingsLegacy.getSettings().consentSettings?.sessionData?.value
    }
}
