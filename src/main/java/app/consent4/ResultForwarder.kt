/*
 * Adapts an untyped lambda into a one-argument callback, where kind decides how the argument is
 * cast or wrapped. Kind 0 forwards a Throwable, 1 forwards a LegacyExtendedSettings and 2 wraps a
 * Throwable in a TCF UsercentricsException. Any other kind turns a UsercentricsException into a
 * LanguageLoadException.
 */
package app.consent4

import com.usercentrics.sdk.errors.UsercentricsException

import kotlin.jvm.internal.Lambda

import app.errors.LanguageLoadException

import app.model.LegacyExtendedSettings

class ResultForwarder(callback: Lambda<*>, val kind: Int): (Any?) -> Unit {
  @Suppress("UNCHECKED_CAST")
  val callback = callback as (Any?) -> Unit

  override fun invoke(error: Any?) {
    when (kind) {
      // Each branch's cast throws ClassCastException if the argument does not match what its kind
      // expects.
      0 -> { callback(error as Throwable) }
      1 -> { callback(error as LegacyExtendedSettings) }
      2 -> {
        val exception = UsercentricsException(
          "Something went wrong while fetching the TCF data.",
          error as Throwable
        )
        callback(exception)
      }
      else -> {
        val usercentricsException = error as UsercentricsException
        val exception = LanguageLoadException(
          "Unable to fetch language declarations: " + usercentricsException.a,
          usercentricsException
        )

        callback(exception)
      }
    }
  }
}
