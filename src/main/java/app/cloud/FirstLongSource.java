package app.cloud;

import ti.a0_2;
import ti.c0_2;

/**
 * Emits progress[0] as read at subscription time, so updates made after construction are seen.
 */
public final class FirstLongSource
implements c0_2<Long> {
    public final long[] progress;

    public FirstLongSource(long[] lArray) {
        this.progress = lArray;
    }

    @Override
    public final void a(a0_2<? super Long> onSingleObserver) {
        onSingleObserver.onSuccess(this.progress[0]);
    }
}
