// Stand-in for kotlinx.coroutines' internal UndeliveredElementException: a failure of the handler
// called for a channel element that was never delivered.
package app.http;

public final class UndeliveredElementException extends RuntimeException {
    public UndeliveredElementException(String message, Throwable cause) {
        super(message, cause);
    }
}
