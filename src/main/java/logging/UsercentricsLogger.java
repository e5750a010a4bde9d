/*
 * Logging contract with three severity levels, each taking a message and a throwable, plus a
 * handler for SDK errors.
 */
package logging;

import com.usercentrics.sdk.errors.UsercentricsError;

public interface UsercentricsLogger {
    void logError(String message, Throwable throwable);

    void logInfo(String message, Throwable throwable);

    void logWarning(String message, Throwable throwable);

    void onError(UsercentricsError usercentricsError);
}
