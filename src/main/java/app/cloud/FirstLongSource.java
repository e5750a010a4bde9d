/*
 * An RxJava Single that, on each subscription, emits element 0 of the shared array. Subscribers
 * get the value as it stands when they subscribe, not when the source was built.
 */
package app.cloud;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposables;

public final class FirstLongSource
implements SingleSource<Long> {
    public final long[] progress;

    public FirstLongSource(long[] lArray) {
        this.progress = lArray;
    }

    @Override
    public final void subscribe(SingleObserver<? super Long> onSingleObserver) {
        onSingleObserver.onSubscribe(Disposables.empty());
        onSingleObserver.onSuccess(this.progress[0]);
    }
}
