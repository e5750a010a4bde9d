/** Stand-in for e3.j_2 (Google datatransport runtime transport context value, minified); does nothing. */
package e3;

public final class j_2 extends s_2 {

    /** Builder of a transport context. */
    public static final class a_2 {

        public byte[] b;

        public a_2 b(String backendName) {
            return this;
        }

        public a_2 c(b3.d_2 priority) {
            return this;
        }

        public s_2 a() {
            return new j_2();
        }
    }
}
