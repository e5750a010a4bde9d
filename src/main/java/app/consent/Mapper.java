package app.consent;

/**
 * String builder helpers for log and error messages: each starts a StringBuilder with the given
 * parts so the caller can append the rest.
 */
public final class Mapper {

    private Mapper() {
    }

    /**
     * A builder holding first followed by second.
     */
    public static StringBuilder startJoin(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    /**
     * A builder holding the three parts in order.
     */
    public static StringBuilder startJoinWith(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    /**
     * A builder holding the three parts in order.
     */
    public static StringBuilder concat(String first, String second, String third) {
        return startJoinWith(first, second, third);
    }

    /**
     * A builder holding text followed by suffix.
     */
    public static StringBuilder withSuffix(String text, String suffix) {
        return startJoin(text, suffix);
    }
}
