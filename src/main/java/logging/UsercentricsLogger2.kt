/*
 * Filters messages against a configured minimum level and formats each accepted one into a single
 * tagged line for the printer. Each public entry point checks the threshold itself and then calls
 * log, which does no filtering of its own.
 */
package logging

import app.consent.ThrowableUtils
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import logging2.Printer
import loglevel.LogLevel

class UsercentricsLogger2(
    val level: LogLevel,
    val printer: Printer
) : UsercentricsLogger {
    override fun onError(error: UsercentricsError) {
        val exception: UsercentricsException = error.a
        logError(exception.a, exception)
    }

    override fun logError(message: String, cause: Throwable?) {
        // Errors pass when the configured level's ordinal is 1 or more, and warnings need 2 or
        // more, so any level that admits warnings also admits errors.
        if (level.ordinal >= 1) {
            log(LogLevel.ERROR, message, cause)
        }
    }

    override fun logWarning(message: String, cause: Throwable?) {
        if (level.ordinal >= 2) {
            log(LogLevel.WARNING, message, cause)
        }
    }

    override fun logInfo(message: String, cause: Throwable?) {
        // Info messages pass only at DEBUG, and they are printed with the DEBUG tag rather than a
        // separate info tag.
        if (level == LogLevel.DEBUG) {
            log(LogLevel.DEBUG, message, cause)
        }
    }

    fun log(level: LogLevel, message: String, cause: Throwable?) {
        // For level ERROR, message "x" and a cause, this prints "[USERCENTRICS][ERROR] x | cause:
        // " followed by ThrowableUtils.describe of the cause; without a cause, nothing follows the
        // message.
        val logMessage =
            "[USERCENTRICS][${level.name}] $message${cause?.let { " | cause: ${ThrowableUtils.describe(it)}" } ?: ""}"
        printer.print(logMessage)
    }

    companion object
}
