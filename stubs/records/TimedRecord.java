/* Stand-in for a vendor SDK's minified stored record with an optional time stamp (invented package records): only the
   time stamp the app's merged comparator reads. */
package records;

public class TimedRecord {
    /** When the record was made, or null when unknown. */
    public final Long timestamp;

    public TimedRecord(Long timestamp) {
        this.timestamp = timestamp;
    }
}
