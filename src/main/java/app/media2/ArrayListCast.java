/*
 * Casts each value to ArrayList as is; other types throw ClassCastException, and null passes
 * through.
 */
package app.media2;

import java.util.ArrayList;
import io.reactivex.functions.Function;

public final class ArrayListCast implements Function {
    @Override
    public final Object apply(Object o) throws Exception {
        return (ArrayList) o;
    }
}
