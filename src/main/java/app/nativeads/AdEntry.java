package app.nativeads;

import android.os.SystemClock;

/**
 * A cached value together with the time it was cached, so that stale ads can be told apart.
 */
public final class AdEntry<T> {
    public final T instance;

    public final long createdAt;

    public AdEntry(T instance) {
        this.instance = instance;
        this.createdAt = SystemClock.uptimeMillis();
    }
}
