package checks;

/**
 * Argument guards for the database calls.
 */
public final class ArgumentChecks {

    /**
     * Throws IllegalArgumentException for a null or empty key.
     */
    public static void requireNonEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Key must not be null or empty");
        }
    }

    /**
     * Throws NullPointerException for null.
     */
    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Value must not be null");
        }
    }
}
