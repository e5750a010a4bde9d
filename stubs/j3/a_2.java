/** Stand-in for j3.a_2 (Google datatransport runtime default scheduler, minified); does nothing. */
package j3;

public class a_2 {

    public b a;
    public l3.d_2 d;

    /** Schedules upload work. */
    public interface b {
        void a(e3.s_2 context, int attempt);
    }
}
