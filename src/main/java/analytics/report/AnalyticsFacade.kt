/*
 * Reports an analytics event through EventReporter inside a dispatcher task. The report is skipped
 * when the settings config is disabled, and any failure of the task is logged.
 */
package analytics.report

import app.billing.EventReporter
import app.dispatch.Dispatcher
import logging.UsercentricsLogger
import app.time.TimeProvider
import app.usersettings.SettingsService
import kotlin.random.Random

internal class AnalyticsFacade(
    private val reporter: EventReporter,
    private val settingsService: SettingsService,
    private val dispatcher: Dispatcher,
    private val logger: UsercentricsLogger
) : AnalyticsReporter {

    override fun report(
        eventType: Int,
        settingsId: String,
        controllerId: String?,
    ) {
        val reportTask = dispatcher.dispatch {
            val settings = settingsService.getSettings()!!

            if (!settings.config.enabled) return@dispatch

            // The id is the current time in milliseconds followed directly by a random Int, so
            // 12345 and -42 give "12345-42".
            val requestId = TimeProvider().currentTimeMillis().toString() + Random.nextInt()
            reporter.report(eventType, settingsId, controllerId, requestId)
        }

        reportTask.onFailure {
            logger.error(message = it.message, tag = EventReporterTag)
        }
    }

}
