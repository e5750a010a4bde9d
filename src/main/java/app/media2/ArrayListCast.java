package app.media2;

import java.util.ArrayList;

/**
 * Casts its input to ArrayList; any other type throws ClassCastException.
 */
public final class ArrayListCast implements xi.o_2 {
    @Override
    public final Object apply(Object o) throws Exception {
        return (ArrayList) o;
    }
}
