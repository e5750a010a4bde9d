/*
 * Wraps a Throwable callback. Kind 0 passes the error through unchanged, and any other kind wraps
 * it in a UsercentricsException about TCF data before forwarding.
 */
package app.consent4

import com.usercentrics.sdk.errors.UsercentricsException

class ErrorForwarder(val kind: Int, val callback: (Throwable) -> Unit): (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    when (kind) {
      0 -> {  callback(error) }
      else -> {
        val exception = UsercentricsException(
          "Something went wrong while fetching the TCF data.",
          error
        )
        callback(exception)
      }
    }
  }
}
