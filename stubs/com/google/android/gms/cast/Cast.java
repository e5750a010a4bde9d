package com.google.android.gms.cast;

/**
 * Stand-in for Google Cast Cast (not served on Maven Central): holds the Listener that a
 * CastSession tells about the receiver application. No device is ever found here, so no
 * listener is ever called.
 */
public final class Cast {
    private Cast() {
    }

    /** Told about changes of the receiver application; every method does nothing by default. */
    public static class Listener {
        public Listener() {
        }

        public void onApplicationStatusChanged() {
        }

        public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
        }

        public void onApplicationDisconnected(int statusCode) {
        }

        public void onActiveInputStateChanged(int activeInputState) {
        }

        public void onStandbyStateChanged(int standbyState) {
        }

        public void onVolumeChanged() {
        }
    }
}
