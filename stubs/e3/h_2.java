/** Stand-in for e3.h_2 (Google datatransport runtime internal event, minified); does nothing. */
package e3;

import java.util.Map;

public class h_2 {

    /** A builder holding this event's values; none are kept here. */
    public a_2 i() {
        return new a_2();
    }

    /** Builder of an internal event. */
    public static final class a_2 {

        public String a;
        public Integer b;
        public Long d;
        public Long e;
        public Map<String, String> f;

        public a_2 a(String name, String value) {
            return this;
        }

        public a_2 c(e3.m payload) {
            return this;
        }

        public h_2 b() {
            return new h_2();
        }
    }
}
