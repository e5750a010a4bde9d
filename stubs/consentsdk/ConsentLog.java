// Part of the consent SDK's stand-in core: the logger its services and the first commit's repositories and storage report to.
package consentsdk;

import android.util.Log;

import com.usercentrics.sdk.errors.UsercentricsError;

import logging.UsercentricsLogger;

/** Writes the SDK's messages to the Android log under one tag. */
final class ConsentLog implements UsercentricsLogger {
    private final String tag;

    ConsentLog(String tag) {
        this.tag = tag;
    }

    @Override
    public void logError(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    @Override
    public void logInfo(String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    @Override
    public void logWarning(String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    @Override
    public void onError(UsercentricsError error) {
        Log.e(tag, error.getMessage(), error);
    }
}
