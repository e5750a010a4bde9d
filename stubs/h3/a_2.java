/** Stand-in for h3.a_2 (Google datatransport runtime client metrics, minified); does nothing. */
package h3;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {

    public a_2(f_2 window, List sources, b global, String appNamespace) {
    }

    /** Builder of client metrics. */
    public static final class a_3 {
        public f_2 a;
        public List b = new ArrayList();
        public b c;
        public String d;
    }
}
