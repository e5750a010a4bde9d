package com.b.a;

import timber.log.Timber;

/**
 * Debug trace used by MediaNotificationManager to follow the audio notification and its service
 * through their states. a writes one message to the debug log.
 */
public final class f {

    private f() {
    }

    public static void a(String message) {
        Timber.d(message);
    }
}
