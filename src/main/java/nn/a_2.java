package nn;

import common.n0_2;

import java.lang.annotation.Annotation;

public final class a_2 implements n0_2 {
    public final Annotation b;

    /**
     * Holds the given annotation as an n0_2 value; null is accepted.
     */
    public a_2(final Annotation b) {
        this.b = b;
    }
}
