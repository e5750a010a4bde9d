/*
 * Looks for a not-responding error state in this app's own uid. When it finds one, it saves a
 * report holding the main thread's stack as a JSON array of frame strings. The last saved stack is
 * kept, so the same ANR is saved once. Checks are skipped while CrashGuard disables this class,
 * and any throwable is passed to CrashGuard.
 */
package diagnostics

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.vungle.ads.c_2
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray
import reporting.Report
import reporting.UrlLogger
import safety.CrashGuard

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrDetector {

    /**
     * Read once at class load and compared with each error-state entry's uid.
     */
    @JvmField val uid: Int = Process.myUid()
    @JvmField val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Empty until the first report. A changed stack string, such as the main thread having moved
     * on, is reported again.
     */
    @JvmField var lastStackTrace: String = ""
    @JvmField val logger = c_2(7)

    @VisibleForTesting
    @JvmStatic
    fun checkForAnr(am: ActivityManager) {
        if (CrashGuard.isDisabled(AnrDetector::class.java)) {
            return
        }
        try {
            // Returns null when no process is in an error state, hence the null check.
            val processes = am.processesInErrorState
            if (processes != null) {
                for (process in processes) {
                    // Since we run inside the same process, watch out for ANR in our own process
                    // only.
                    if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                        process.uid == uid
                    ) {
                        val mainThread = Looper.getMainLooper().thread
                        val stackTrace = mainThread.stackTrace
                        val stackTraceJson = JSONArray()
                        for (frame in stackTrace) {
                            stackTraceJson.put(frame.toString())
                        }
                        val currentStackTrace = stackTraceJson.toString()
                        // Both must hold: a stack equal to the last saved one is skipped, and
                        // UrlLogger.shouldReport must accept the main thread.
                        if (currentStackTrace != lastStackTrace && UrlLogger.shouldReport(mainThread)) {
                            // Set before saving, so a save that throws still suppresses the same
                            // stack next time.
                            lastStackTrace = currentStackTrace
                            Report.Builder
                                .build(
                                    process.shortMsg,
                                    currentStackTrace
                                )
                                .save()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handle(AnrDetector::class.java, t)
        }
    }
}
