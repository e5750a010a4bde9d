package functions;

import androidx.core.util.Pair;

import io.reactivex.functions.BiFunction;

/**
 * Zips the consent result with the second value of the consent check into one Pair, so the
 * subscriber gets both at once: first is the consent result, second the flag that comes with it.
 * kind 19 is the only one used.
 */
public final class ConsentResultCombiner implements BiFunction {
    public final int kind;

    public ConsentResultCombiner(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object first, Object second) {
        return new Pair(first, second);
    }
}
