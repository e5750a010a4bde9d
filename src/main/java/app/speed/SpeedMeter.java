package app.speed;

import android.os.SystemClock;

import java.util.ArrayDeque;

/**
 * Measures a transfer's speed from byte counts sampled over the last few seconds. speed is in
 * bytes per second and is valid once hasSpeed (also exposed as ready) is true, that is after two
 * samples at least 250 ms apart.
 */
public final class SpeedMeter {
    /**
     * Samples older than this are dropped, so the speed follows recent changes.
     */
    public static final long WINDOW_MS = 5000L;
    public static final long MIN_SPAN_MS = 250L;

    public long speed;
    public boolean hasSpeed;
    public boolean ready;

    public final ArrayDeque<long[]> samples = new ArrayDeque<>();

    /**
     * Adds a sample of the total bytes transferred so far and recomputes the speed. A total lower
     * than the previous one (a restarted transfer) starts a new measurement.
     */
    public synchronized void update(long totalBytes) {
        long now = SystemClock.elapsedRealtime();
        long[] last = samples.peekLast();
        if (last != null && totalBytes < last[1]) {
            samples.clear();
            speed = 0;
            hasSpeed = false;
            ready = false;
        }
        samples.addLast(new long[]{now, totalBytes});
        compute(now);
    }

    /**
     * Same as update.
     */
    public void record(long totalBytes) {
        update(totalBytes);
    }

    /**
     * Recomputes the speed without a new sample, so a stalled transfer drops towards zero.
     */
    public synchronized void refresh() {
        long[] last = samples.peekLast();
        if (last == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Without new bytes for a whole window the transfer is taken as stalled.
        if (now - last[0] >= WINDOW_MS) {
            samples.clear();
            samples.addLast(new long[]{now, last[1]});
            speed = 0;
            return;
        }
        compute(now);
    }

    public void compute(long now) {
        while (samples.size() > 2 && now - samples.peekFirst()[0] > WINDOW_MS) {
            samples.removeFirst();
        }
        long[] first = samples.peekFirst();
        long[] last = samples.peekLast();
        if (first == null || last == null || first == last) {
            return;
        }
        long span = now - first[0];
        if (span < MIN_SPAN_MS) {
            return;
        }
        speed = (last[1] - first[1]) * 1000L / span;
        hasSpeed = true;
        ready = true;
    }
}
