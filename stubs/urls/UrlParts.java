/* Stand-in for the Facebook SDK's ErrorReportData (invented package urls): one error report built
   from a message. The stand-in keeps the message and a timestamp but no file name. */
package urls;

public final class UrlParts {
    /** The report's message. */
    public final String primary;
    /** When the report was made, in seconds, as text. */
    public final String secondary;
    /** When the report was made, in seconds; reports sort newest first by it. */
    public final Long timestamp;
    /** File name the report would be stored under; the stand-in stores nothing. */
    public final String name;

    public UrlParts(String message) {
        this.primary = message;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.secondary = String.valueOf(timestamp);
        this.name = null;
    }

    @Override
    public String toString() {
        return primary == null ? "" : primary;
    }
}
