package com.google.android.gms.cast;

/**
 * Stand-in for Google Cast MediaLoadOptions (not served on Maven Central): whether a loaded item
 * starts playing at once, and from which position.
 */
public class MediaLoadOptions {
    private final boolean autoplay;
    private final long playPosition;

    MediaLoadOptions(boolean autoplay, long playPosition) {
        this.autoplay = autoplay;
        this.playPosition = playPosition;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    /** Start position in milliseconds. */
    public long getPlayPosition() {
        return playPosition;
    }

    /** Builds MediaLoadOptions; autoplay is on and the position 0 unless set. */
    public static class Builder {
        private boolean autoplay = true;
        private long playPosition;

        public Builder() {
        }

        public Builder setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            this.playPosition = playPosition;
            return this;
        }

        public MediaLoadOptions build() {
            return new MediaLoadOptions(autoplay, playPosition);
        }
    }
}
