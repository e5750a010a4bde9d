package it.ixnenex.tdownloader.archive;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Turns an error into an empty list. Kind 0 is for onErrorResumeNext and gives a Single of the
 * empty list; any other kind is for onErrorReturn and gives the list itself.
 */
public final class EmptyListFallback implements Function {
    public final int kind;

    public EmptyListFallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object error) {
        Timber.e((Throwable) error);
        switch (kind) {
            case 0:
                return Single.just(new ArrayList<>());
            default:
                return new ArrayList<>();
        }
    }
}
