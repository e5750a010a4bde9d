package nn;

import app.billing.s_2;
import uo.h_2;

public final class e_2 {
    public final h_2 a;
    public final s_2 b;

    /**
     * Stores both references as given; neither is checked for null.
     */
    public e_2(final h_2 a, final s_2 b) {
        this.a = a;
        this.b = b;
    }
}
