/**
 * Stand-in for the consent SDK's date holder (minified package ge): a moment as a Calendar, and the
 * local date format that the consent history shows.
 */
package ge

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateTime(timestampMillis: Long) {
    val calendar: Calendar = Calendar.getInstance().apply { timeInMillis = timestampMillis }

    companion object {
        val localDateFormat: DateFormat
            get() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    }
}
