/*
 * Combines an error with a retry count by discarding the error and returning the count unchanged.
 */
package app.download;

import io.reactivex.functions.BiFunction;

public final class ErrorRetryCounter implements BiFunction<Throwable, Integer, Integer> {

    @Override
    public final Integer apply(Throwable throwable, Integer i) throws Exception {
        return i;
    }
}
