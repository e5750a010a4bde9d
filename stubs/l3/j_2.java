/** Stand-in for l3.j_2 (Google datatransport runtime time window reader, minified); does nothing. */
package l3;

public final class j_2 {

    public final long a;

    public j_2(long now) {
        this.a = now;
    }
}
