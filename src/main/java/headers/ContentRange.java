package headers;

/**
 * A parsed Content-Range response header of the form "bytes start-end/length". start and end
 * are inclusive; length is null when the server sends "*" for an unknown total.
 */
public final class ContentRange {
    public final long start;
    public final long end;
    public final Long length;

    public ContentRange(long start, long end, Long length) {
        this.start = start;
        this.end = end;
        this.length = length;
    }

    /**
     * Parses the header value, or returns null when it is missing or not a byte range. For
     * example "bytes 0-1/1000" gives start 0, end 1 and length 1000.
     */
    public static ContentRange parse(String header) {
        if (header == null) {
            return null;
        }
        String value = header.trim();
        if (!value.regionMatches(true, 0, "bytes", 0, 5)) {
            return null;
        }
        value = value.substring(5).trim();
        int dash = value.indexOf('-');
        int slash = value.indexOf('/');
        if (dash <= 0 || slash <= dash) {
            return null;
        }
        try {
            long start = Long.parseLong(value.substring(0, dash).trim());
            long end = Long.parseLong(value.substring(dash + 1, slash).trim());
            String total = value.substring(slash + 1).trim();
            Long length = total.equals("*") ? null : Long.valueOf(Long.parseLong(total));
            return new ContentRange(start, end, length);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
