/** Stand-in for h3.d_2 (Google datatransport runtime log source metrics, minified); does nothing. */
package h3;

import java.util.List;

public final class d_2 {

    public static final int c = 0;

    public final String a;
    public final List b;

    public d_2(String source, List dropped) {
        this.a = source;
        this.b = dropped;
    }
}
