/* Stand-in for the Usercentrics SDK's logger (invented package consentlog). */
package consentlog;

public interface ConsentLogger {
    void debug(String message, Throwable cause);
}
