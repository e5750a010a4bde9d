package dates;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds as a short date and time in the device's locale. Used for the
 * "date - size" subtitles of archive rows and for the date suffix of copied playlists.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(long timeMillis) {
        // A new DateFormat per call: DateFormat is not thread-safe and callers run on several
        // threads.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())
                .format(new Date(timeMillis));
    }
}
