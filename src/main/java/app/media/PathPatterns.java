package app.media;

import java.util.regex.Pattern;

public final class PathPatterns {
    /**
     * Always 0; assigned in the static block below.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Compiled at class load; the result is not kept
        Pattern.compile("[\\w%+,./=_-]+");
    }
}
