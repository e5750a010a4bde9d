/*
 * Handles the upload response for a batch of reports. Only an error-free response whose JSON has
 * success true deletes every report in the batch by key.
 */
package diagnostics

import app.analytics2.AnalyticsResponse
import com.facebook.GraphRequest
import org.json.JSONException
import reporting.Report
import reporting.UrlLogger
import safety.CrashGuard

internal class ReportUploadCallback(private val reports: List<Report>) : GraphRequest.b {

    override fun a(response: AnalyticsResponse) {
        // Checks ReportUploader's switch, not its own, so disabling the uploader also silences
        // this callback.
        if (CrashGuard.isDisabled(ReportUploader::class.java)) {
            return
        }
        try {
            if (response.error == null) {
                val responseJson = response.json
                if (responseJson != null && responseJson.getBoolean("success")) {
                    for (report in reports) {
                        UrlLogger.delete(report.key)
                    }
                }
            }
        } catch (ignore: JSONException) {
        } catch (t: Throwable) {
            CrashGuard.handle(ReportUploader::class.java, t)
        }
    }
}
