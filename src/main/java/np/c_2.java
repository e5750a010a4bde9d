package np;

import app.http.s0_2;

@SuppressWarnings("unused")
public final class c_2 implements s0_2 {
    public final d_2 a;
    public final Runnable b;

    /**
     * A handle that cancels a scheduled runnable by removing b from a.a.
     */
    public c_2(final d_2 a, final Runnable b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void dispose() {
        a.a.removeCallbacks(b);
    }
}
