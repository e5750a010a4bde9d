/** Stand-in for l3.i (Google datatransport runtime persisted event, minified); does nothing. */
package l3;

public abstract class i {

    public abstract e3.h_2 a();

    public abstract long b();

    public abstract e3.s_2 c();
}
