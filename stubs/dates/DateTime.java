/* Stand-in for the Usercentrics SDK's date type (invented package dates), kept on a Calendar. */
package dates;

import java.util.Calendar;

public final class DateTime {
    private final Calendar calendar = Calendar.getInstance();

    /** The current time. */
    public DateTime() {
    }

    public DateTime(long millis) {
        calendar.setTimeInMillis(millis);
    }

    /** A new time moved by amount in the Calendar field given. */
    public DateTime add(int field, int amount) {
        DateTime result = new DateTime(millis());
        result.calendar.add(field, amount);
        return result;
    }

    public long millis() {
        return calendar.getTimeInMillis();
    }
}
