/*
 * Routes one untyped result to a callback. An integer kind decides how the value is cast or
 * wrapped first. Kinds 0, 1 and 3 cast the value to ViewData, HttpResponse and List. Kind 2 and
 * every higher kind treat it as a Throwable and convert it to UsercentricsException.
 */
package app.consent

import com.usercentrics.sdk.errors.UsercentricsException
import app.consent4.HttpResponse
import ig.ViewData

class ResultCallback(
    val kind: Int,
    val callback: (Any?) -> Unit,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                callback.invoke(value as ViewData)
            }
            1 -> {
                callback.invoke(value as HttpResponse)
            }
            2 -> {
                // Kind 2 wraps any throwable, including a UsercentricsException, with the
                // settings-fetch message.
                callback.invoke(UsercentricsException("Something went wrong while fetching the settings.", value as Throwable))
            }
            3 -> {
                callback.invoke(value as List<*>)
            }
            else -> {
                // For kind 4 or higher, a UsercentricsException passes through unchanged. Other
                // throwables are wrapped with the languages message.
                val error = value as Throwable
                callback.invoke(
                    if (error is UsercentricsException) {
                        error
                    } else {
                        UsercentricsException("Something went wrong while fetching the available languages.", error)
                    }
                )
            }
        }
    }
}
