/*
 * Answers DeviceLocaleInfo queries from the JVM default Locale's language and default TimeZone ID.
 */
package app.locale

import java.util.Locale
import java.util.TimeZone

internal class SystemLocaleInfo: DeviceLocaleInfo {
	override fun getLanguage(): String =
		Locale.getDefault().language

	override fun getTimeZoneId(): String =
		TimeZone.getDefault().id
}
