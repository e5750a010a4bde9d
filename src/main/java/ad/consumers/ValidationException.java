/*
 * Checked exception that carries only a message, with no cause or extra fields.
 */
package ad.consumers;

public final class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
