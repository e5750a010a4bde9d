/**
 * Stand-in for the Usercentrics SDK entry point com.usercentrics.sdk.Usercentrics (not served on Maven
 * Central): only the members the app calls. The stand-in SDK is never ready: every readiness request is
 * answered through its error callback, so no consent is ever reported as given.
 */
package com.usercentrics.sdk;

import com.usercentrics.sdk.errors.UsercentricsError;
import com.usercentrics.sdk.errors.UsercentricsException;

import kotlin.jvm.functions.Function1;

public final class Usercentrics {

    private Usercentrics() {
    }

    /** Calls onFailed with an error saying the SDK is not available; onSuccess is never called. */
    public static void isReady(Function1 onSuccess, Function1 onFailed) {
        onFailed.invoke(new UsercentricsError(new UsercentricsException("Usercentrics SDK is not available")));
    }
}
