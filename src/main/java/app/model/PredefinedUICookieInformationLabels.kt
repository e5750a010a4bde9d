/*
 * Holds labels for cookie details and turns a duration, taken as seconds, into readable text.
 * formatDuration picks labels from these fields, and the companion helper formatUnit builds each
 * "count label" piece.
 */
package app.model

import kotlin.math.floor

data class PredefinedUICookieInformationLabels(
  val anyDomain: String,
  val day: String,
  val days: String,
  val domain: String,
  val duration: String,
  val error: String,
  val hour: String,
  val hours: String,
  val identifier: String,
  val loading: String,
  val maximumAge: String,
  val minute: String,
  val minutes: String,
  val month: String,
  val months: String,
  val multipleDomains: String,
  val no: String,
  val nonCookieStorage: String,
  val second: String,
  val seconds: String,
  val session: String,
  val title: String,
  val titleDetailed: String,
  val tryAgain: String,
  val type: String,
  val year: String,
  val years: String,
  val yes: String,
  val storageInformationDescription: String,
  val cookieStorage: String,
  val cookieRefresh: String,
  val purposes: String
) {
  /**
   * Zero or below means a session. A day or more shows only years, months and days. Anything
   * shorter shows hours, minutes and seconds. Non-empty parts are joined with ", ".
   */
  fun formatDuration(duration: Double): String {
    if (duration <= 0.0)
      return session

    // Example: 90061 gives 0 years, 0 months and 1 day, so only the day part appears and the
    // leftover hour, minute and second are dropped.
    if (duration >= 86400.0) {
      // a month is counted as a twelfth of a 365-day year
      val daysPart = duration % (365 * 86400.0)
      val description = listOf(
          formatUnit(duration, 365 * 86400.0, years, year),
          formatUnit(daysPart, 2628000.0, months, month),
          formatUnit(daysPart % 2628000.0, 86400.0, days, day)
      )
        .filter { it.isNotEmpty() }
        .joinToString()
      return description
    }

    // Example: 3725.5 gives 1 hour, then 125.5 left gives 2 minutes, then 5.5 left is truncated to
    // 5 seconds.
    val hours = formatUnit(duration, 60 * 60.0, hours, hour)
    val minutesPart = duration % (60 * 60.0)
    val minutes = formatUnit(minutesPart, 60.0, minutes, minute)

    val secondsPart = minutesPart % 60.0
    val seconds = if (secondsPart > 0.0) {
      val value = secondsPart.toInt()
      val label = if (value > 1) seconds else second
      "$value $label"
    } else {
      ""
    }
    return listOf(hours, minutes, seconds).filter { it.isNotEmpty() }.joinToString()
  }

  companion object {

    /**
     * Floors the quotient and returns an empty string when the count is zero, so callers filter
     * that unit out. A count of exactly 1 takes the singular label.
     */
    private fun formatUnit(timeComplete: Double, timeUnit: Double, pluralLabel: String, singularLabel: String) = floor(timeComplete / timeUnit).toInt()
      .takeIf { it > 0 }
      ?.let { value ->
        val label = if (value > 1) pluralLabel else singularLabel
        "$value $label"
      } ?: ""
  }
}
